/*
 * Binds a footer row that shows up to five numbered teaser markers, a read-count headline and a
 * notify button. The constructor finds the views, groups them in order into five Index entries,
 * and records each marker's starting drawable and text colour. Kotlin runs property initialisers
 * and init blocks in declaration order, so the init block fills teaserIndexes before those two
 * lists are mapped from it. bind casts the item to a footer item and passes its read flags to
 * bindState. getNotifyClicks turns button clicks into notify events.
 */
package app.welverix.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.article2.ListItem
import app.feed.item.TeaserHelper
import app.feed.item.TeaserViewEvent
import app.welverix.resources.Drawable2
import app.welverix.resources.Id
import app.welverix.resources.String
import app.ui.extensions.getThemeColor
import app.view.clicks as clicksOf
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import teaser.adapter.holder.BaseAdViewHolder

/**
 * hasWelveRixNotifications is fixed when the holder is built and only chooses the button label.
 */
class FooterViewHolder(
    view: View,
    private val hasWelveRixNotifications: Boolean,
) : BaseAdViewHolder(view) {
    private val notifyButton = itemView.findViewById<MaterialButton>(Id.btnNotify)
    private val readStatusText = itemView.findViewById<AppCompatTextView>(Id.tvReadStatus)
    private val teaser1Container: ConstraintLayout = itemView.findViewById(Id.clTeaser1IndexContainer)
    private val teaser1Background = itemView.findViewById<AppCompatImageView>(Id.ivTeaser1IndexBackground)
    private val teaser1Text = itemView.findViewById<AppCompatTextView>(Id.tvTeaser1Index)
    private val teaser2Container = itemView.findViewById<ConstraintLayout>(Id.clTeaser2IndexContainer)
    private val teaser2Background = itemView.findViewById<AppCompatImageView>(Id.ivTeaser2IndexBackground)
    private val teaser2Text = itemView.findViewById<AppCompatTextView>(Id.tvTeaser2Index)
    private val teaser3Container = itemView.findViewById<ConstraintLayout>(Id.clTeaser3IndexContainer)
    private val teaser3Background = itemView.findViewById<AppCompatImageView>(Id.ivTeaser3IndexBackground)
    private val teaser3Text = itemView.findViewById<AppCompatTextView>(Id.tvTeaser3Index)
    private val teaser4Container = itemView.findViewById<ConstraintLayout>(Id.clTeaser4IndexContainer)
    private val teaser4Background = itemView.findViewById<AppCompatImageView>(Id.ivTeaser4IndexBackground)
    private val teaser4Text = itemView.findViewById<AppCompatTextView>(Id.tvTeaser4Index)
    private val teaser5Container = itemView.findViewById<ConstraintLayout>(Id.clTeaser5IndexContainer)
    private val teaser5Background = itemView.findViewById<AppCompatImageView>(Id.ivTeaser5IndexBackground)
    private val teaser5Text = itemView.findViewById<AppCompatTextView>(Id.tvTeaser5Index)

    /**
     * Entry 0 is teaser 1, so a read-status position maps straight onto a marker.
     */
    private val teaserIndexes = mutableListOf<Index>()

    data class Index(
        val container: ConstraintLayout,
        val background: AppCompatImageView,
        val text: AppCompatTextView,
    )

    /**
     * This block must stay above unreadBackgrounds and unreadTextColors, or they would be mapped
     * from an empty list and every later index into them would fail.
     */
    init {
        buildTeaserIndexes()
    }

    /**
     * Both lists are captured once, before any bind changes the views, so they keep the layout's
     * original look for restoring unread markers.
     */
    private val unreadBackgrounds = teaserIndexes.map { it.background.drawable }
    private val unreadTextColors = teaserIndexes.map { it.text.textColors }

    private fun buildTeaserIndexes() {
        teaserIndexes.add(Index(teaser1Container, teaser1Background, teaser1Text))
        teaserIndexes.add(Index(teaser2Container, teaser2Background, teaser2Text))
        teaserIndexes.add(Index(teaser3Container, teaser3Background, teaser3Text))
        teaserIndexes.add(Index(teaser4Container, teaser4Background, teaser4Text))
        teaserIndexes.add(Index(teaser5Container, teaser5Background, teaser5Text))
    }

    private fun bindState(state: List<Boolean>) {
        updateTeasers(state)
        updateHeadline(state)
        updateNotifyButton()
    }

    private fun updateTeasers(state: List<Boolean>) {
        var itemSpec: Index
        // Flags past the fifth are skipped, and markers beyond the list length are not touched.
        // Example: seven flags set markers 1 to 5 and ignore 6 and 7, while the headline still
        // counts all seven.
        for (index in state.indices) {
            if (index > 4) continue
            itemSpec = teaserIndexes[index]
            // Unread entries get back the colour and background the layout gave them, so a
            // recycled holder does not keep a filled circle from an earlier bind.
            if (state[index]) {
                // A read entry gets the theme's colorPrimarySurface text on the filled circle
                // drawable.
                val colorPrimarySurface = itemView.context.getThemeColor(R.attr.colorPrimarySurface)
                itemSpec.text.setTextColor(colorPrimarySurface)
                val drawable = ContextCompat.getDrawable(itemView.context, Drawable2.shape_digest_footer_filled_index_circle_background)
                itemSpec.background.setImageDrawable(drawable)
            } else {
                itemSpec.text.setTextColor(unreadTextColors[index])
                itemSpec.background.setImageDrawable(unreadBackgrounds[index])
            }
            // Every marker with a flag is made visible on each bind.
            itemSpec.container.isVisible = true
        }
    }

    private fun updateHeadline(readStatus: List<Boolean>) {
        // Example: [true, false, true] passes 2 read and 3 total into footer_headline, in that
        // order.
        val readArticles = readStatus.count { it }
        val totalArticles = readStatus.size
        val headline = itemView.context.resources.getString(String.footer_headline)
        val formattedHeadline = kotlin.String.format(headline, readArticles, totalArticles)

        readStatusText.text = formattedHeadline
    }

    private fun updateNotifyButton() {
        val buttonText = if (hasWelveRixNotifications) String.stop_notifying_me else String.notify_me
        notifyButton.text = itemView.context.getString(buttonText)
    }

    override fun bind(item: TeaserHelper, position: Int, payloads: List<Any>) {
        bindState((item as ListItem.FooterItem).articlesReadStatus)
    }

    fun getNotifyClicks(): Flow<TeaserViewEvent> {
        // adapterPosition is read when the click happens, so the event carries the holder's
        // current position, not the one it had at bind.
        return notifyButton.clicksOf().map { TeaserViewEvent.NotifyEvent(itemView, adapterPosition) }
    }
}
