/*
 * Holder for the spacing row; binding leaves its inflated view unchanged.
 */
package podcast.adapter

import android.view.View
import app.media.FeedItem as PodcastModel

class BottomSpacingHolder(view: View) : PodcastViewHolder(view) {
    override fun bind(podcastModel: PodcastModel) {
    }
}
