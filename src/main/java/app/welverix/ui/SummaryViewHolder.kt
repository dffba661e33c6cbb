package app.welverix.ui

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import app.article2.ListItem
import app.feed.item.TeaserHelper
import app.welverix.resources.Id
import teaser.adapter.holder.BaseAdViewHolder

class SummaryViewHolder(view: View) : BaseAdViewHolder(view) {
    private val summaryText = itemView.findViewById<AppCompatTextView>(Id.tvSummaryText)
    private val summaryContainer = itemView.findViewById<LinearLayout>(Id.llSummaryView)

    override fun bind(item: TeaserHelper, position: Int, payloads: List<Any>) {
        (item as ListItem.SummaryItem).apply {
            summaryText.text = text
            // An empty or null summary hides the container; a summary with text shows it again
            // when a recycled holder is rebound.
            if (text.isNullOrEmpty()) {
                summaryContainer.isGone = true
            } else {
                summaryContainer.isGone = false
            }
        }
    }
}
