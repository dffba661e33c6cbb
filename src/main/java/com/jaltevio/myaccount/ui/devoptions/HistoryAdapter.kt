/*
 * Shows history entries in a RecyclerView. setItems swaps in parallel URL and title lists and
 * redraws every row, and each bound row takes its text by position. The listener from
 * setItemListener is passed only to rows bound after it is set.
 */
package com.jaltevio.myaccount.ui.devoptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import db.HistoryItemBinding

class HistoryAdapter : RecyclerView.Adapter<HistoryViewHolder>() {

  private var urls = listOf<String>()
  private var titles = listOf<String>()
  private var listener: ItemActionListener? = null

  fun setItems(
    dataset: List<String>,
    datalableset: List<String>
  ) {
    this.urls = dataset
    this.titles = datalableset
    notifyDataSetChanged()
  }

  fun setItemListener(listener: ItemActionListener?) {
    this.listener = listener
  }

  /**
   * The row count comes from urls alone, so titles must be at least as long or binding throws
   * IndexOutOfBoundsException.
   */
  override fun getItemCount() = urls.size

  override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
    holder.setTitle(titles[position])
    holder.setUrl(urls[position])
    listener?.let {
      holder.setListener(it)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder =
    HistoryItemBinding
      .inflate(
        LayoutInflater.from(parent.context), parent,
        false
      ).run(::HistoryViewHolder)

  interface ItemActionListener {
    fun onItemClicked(url: String, title: String)
    fun onRemoveClicked(url: String,title: String)
  }
}
