/*
 * Rows of the podcast list: each subclass fills its view from one FeedItem in bind.
 */
package podcast.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.FeedItem as PodcastModel

abstract class PodcastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(podcastModel: PodcastModel)
}
