/*
 * Holds the row with two cards, followed authors and followed tags. bind writes each count into
 * its counter text. Each card's taps become a flow of the matching TopicEvent, passed through
 * throttleFirst with a 500 ms window. The views are looked up lazily from itemView on first use,
 * so each lookup happens once per holder.
 */
package discover.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.throttleFirst
import app.follow.TopicEvent
import app.follow.TopicRow
import app.view.clicks
import discover.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * ViewHolder for followed counts (Authors + Tags)
 */
class FollowedCountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val authorsCard by lazy { itemView.findViewById<View>(R.id.mcvDiscoverFollowedAuthors) }
    private val authorsCounter by lazy { itemView.findViewById<TextView>(R.id.tvDiscoverFollowedAuthorsCounter) }
    private val tagsCard by lazy { itemView.findViewById<View>(R.id.mcvDiscoverFollowedTags) }
    private val tagsCounter by lazy { itemView.findViewById<TextView>(R.id.tvDiscoverFollowedTagsCounter) }

    /**
     * Counts are shown as plain decimal strings; for example, 12 becomes "12".
     */
    fun bind(item: TopicRow.FollowedCount) {
        authorsCounter.text = item.followedAuthorsCount.toString()
        tagsCounter.text = item.followedTagsCount.toString()
    }

    /**
     * Authors card taps are passed on as TopicEvent.FollowedAuthorsClicked.
     */
    fun getAuthorsClicks(): Flow<TopicEvent> =
        authorsCard.clicks()
            .throttleFirst(THROTTLE_DELAY_MS)
            .map { TopicEvent.FollowedAuthorsClicked }

    /**
     * Tags card taps are passed on as TopicEvent.FollowedTagsClicked.
     */
    fun getTagsClicks(): Flow<TopicEvent> =
        tagsCard.clicks()
            .throttleFirst(THROTTLE_DELAY_MS)
            .map { TopicEvent.FollowedTagsClicked }

    companion object {
        private const val THROTTLE_DELAY_MS = 500L
    }
}
