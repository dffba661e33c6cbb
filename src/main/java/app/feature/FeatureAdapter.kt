/*
 * Shows a fixed list of FeatureItem entries in a RecyclerView. onCreateViewHolder inflates one row
 * layout, and onBindViewHolder passes the item at each position to FeatureViewHolder.bind, which
 * fills that row. Rows are recycled, so bind sets the visibility of both title views for every
 * item instead of relying on the layout's defaults. getKeyAt maps a position back to its item's
 * key.
 */
package app.feature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import ui.ImageLoader

import app.res.ids.ViewIds
import app.res.ids.LayoutIds

class FeatureAdapter(private val items: List<FeatureItem>) : RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

    /**
     * Finds its four child views once per inflated row, so rebinding a recycled row needs no
     * further view lookups.
     */
    class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: AppCompatImageView = itemView.findViewById(ViewIds.ivFeatureImage)
        private val titleIconView: AppCompatImageView = itemView.findViewById(ViewIds.ivFeatureTitle)
        private val titleView: TextView = itemView.findViewById(ViewIds.tvFeatureTitle)
        private val subtitleView: TextView = itemView.findViewById(ViewIds.tvFeatureSubtitle)
        fun bind(featureItem: FeatureItem) {
            subtitleView.text = featureItem.subtitle
            // Exactly one of the logo image and the text title ends up visible. Both branches set
            // both views, or a recycled row could keep the previous item's state.
            if (featureItem.hasLogo) {
                titleIconView.visibility = View.VISIBLE
                titleView.visibility = View.GONE
                ImageLoader.with(itemView.context)
                    .load(featureItem.logoRes)
                    .into(titleIconView)
            } else {
                titleView.visibility = View.VISIBLE
                // Kotlin's uppercase() ignores the device locale, so the displayed title is the
                // same in every language.
                titleView.text = featureItem.title.uppercase()
                titleIconView.visibility = View.GONE
            }
            ImageLoader.with(itemView.context)
                .load(featureItem.imageRes)
                .into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.view_feature_item, parent, false)
        return FeatureViewHolder(view)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Like the list index it uses, this throws for any position outside 0 until getItemCount().
     */
    fun getKeyAt(position: Int): String = items[position].key
}
