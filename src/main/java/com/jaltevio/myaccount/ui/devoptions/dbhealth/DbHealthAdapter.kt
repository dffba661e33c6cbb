/*
 * Shows database-health rows in a RecyclerView, inflating one DbHealthRowBinding per holder and
 * styling each row by whether it has a value. Rows without a value act as section headers, in
 * Title style with the larger top margin; rows with a value use Body2 text and show their value
 * beside the title.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.DimenResources
import db.DbHealthRowBinding
import dbhealth.DbHealthRow

class DbHealthAdapter : RecyclerView.Adapter<DbHealthAdapter.RowViewHolder>() {

    /**
     * Read directly by getItemCount and onBindViewHolder; the adapter keeps no copy of its own.
     */
    var rows: List<DbHealthRow> = listOf()

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) = holder.bind(rows[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DbHealthRowBinding.inflate(inflater, parent, false)
        return RowViewHolder(binding)
    }

    override fun getItemCount(): Int = rows.size

    class RowViewHolder(private val binding: DbHealthRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both branches set visibility, text appearance and top margin, because a recycled holder
         * keeps whatever the previous row left on it.
         */
        fun bind(row: DbHealthRow) {
            binding.title.text = row.title

            val context = itemView.context

            // A row without a value is shown as a title with a larger top margin
            if (row.value == null) {
                // Invisible rather than gone, so the value view still takes its space; it keeps
                // any text from an earlier row but is not drawn.
                binding.value.isInvisible = true

                TextViewCompat.setTextAppearance(
                    binding.title,
                    androidx.appcompat.R.style.TextAppearance_AppCompat_Title
                )

                (binding.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = context.resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
                }
            } else {
                binding.value.isVisible = true
                binding.value.text = row.value

                TextViewCompat.setTextAppearance(
                    binding.title,
                    androidx.appcompat.R.style.TextAppearance_AppCompat_Body2
                )

                (binding.title.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = context.resources.getDimensionPixelSize(DimenResources.viewMargin)
                }
            }
        }
    }
}
