/*
 * Holds one history row. The setters write the URL and title into the bound views, and click
 * handlers installed once at construction read them back from those views. Clicks therefore report
 * what the row currently shows to the most recently set listener.
 */
package com.jaltevio.myaccount.ui.devoptions

import androidx.recyclerview.widget.RecyclerView
import db.HistoryItemBinding

class HistoryViewHolder(
  private val binding: HistoryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

  private var listener: HistoryAdapter.ItemActionListener? = null

  init {
    setOnClickListeners()
  }

  fun setListener(listener: HistoryAdapter.ItemActionListener?) {
    this.listener = listener
  }

  fun getUrl() = binding.urlText.text.toString()
  private fun getTitle() = binding.titleText.text.toString()
  fun setUrl(url: String?) {
    binding.urlText.text = url
  }

  fun setTitle(title: String?) {
    binding.titleText.text = title
  }

  private fun setOnClickListeners() {
    itemView.setOnClickListener {
      listener?.onItemClicked(getUrl(), getTitle())
    }
    binding.removeButton.setOnClickListener {
      listener?.onRemoveClicked(getUrl(),getTitle())
    }
  }
}
