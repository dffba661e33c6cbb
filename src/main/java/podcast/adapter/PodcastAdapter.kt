/*
 * Feeds a RecyclerView, showing each PodcastItem as a code-built PodcastCard and each
 * EmptyFeedItem as an inflated spacing row. Each episode bind turns the holder's click flows into
 * lifecycle-bound collectors that push into two unbounded channels, read through clickEvents and
 * teaserEvents. It stores their jobs per view so the next bind cancels them.
 */
package podcast.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.config.FlavorConfig
import app.media.FeedItem as PodcastModel
import app.podcast.ui.PodcastItemEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.podcast.res.LayoutIds

class PodcastAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val flavorConfig: FlavorConfig
) : RecyclerView.Adapter<PodcastViewHolder>() {

    private var podcasts: List<PodcastModel> = listOf()

    /**
     * UNLIMITED capacity means trySend does not fail for lack of room, and receiveAsFlow hands
     * each event to only one collector.
     */
    private val clickChannel = Channel<PodcastItemEvent>(Channel.UNLIMITED)
    val clickEvents: Flow<PodcastItemEvent> = clickChannel.receiveAsFlow()

    private val teaserChannel = Channel<PodcastItemEvent>(Channel.UNLIMITED)
    val teaserEvents: Flow<PodcastItemEvent> = teaserChannel.receiveAsFlow()

    /**
     * Keyed by item view, which a recycled holder keeps across rebinds, so old jobs can be found
     * and cancelled.
     */
    private val bindJobs = mutableMapOf<View, MutableList<Job>>()

    fun setPodcasts(podcastsList: List<PodcastModel>) {
        podcasts = podcastsList
    }

    override fun getItemCount() = podcasts.size

    /**
     * The when needs no else, so these two branches cover every FeedItem kind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (podcasts[position]) {
            is PodcastModel.PodcastItem -> VIEWTYPE_PODCAST_ANDROID
            is PodcastModel.EmptyFeedItem -> VIEWTYPE_PODCAST_BOTTOM_SPACING
        }
    }

    /**
     * An unknown type cannot come from getItemViewType, which returns only the two constants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        return when (viewType) {
            VIEWTYPE_PODCAST_ANDROID -> {
                val card = PodcastCard(parent.context, null, flavorConfig.logoRes)
                PodcastEpisodeViewHolder(card)
            }

            VIEWTYPE_PODCAST_BOTTOM_SPACING -> {
                createSpacingHolder(parent)
            }

            else ->
                throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * Spacing holders match no branch and are never bound.
     */
    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        when (holder) {
            is PodcastEpisodeViewHolder -> {
                val podcast = podcasts[position]
                holder.bind(podcast)
                // Each bind cancels the holder's earlier collectors before launching new ones.
                bindJobs.remove(holder.itemView)?.forEach { it.cancel() }
                // The cast holds because only PodcastItem positions get this holder type; teaser
                // clicks feed clickChannel and media clicks feed teaserChannel.
                holder.getTeaserClicks(podcast)
                    .collectAdapterClick(clickChannel, holder.itemView, podcast as PodcastModel.PodcastItem)

                holder.getMediaClicks(podcast)
                    .collectAdapterClick(teaserChannel, holder.itemView, podcast)

            }
        }
    }

    private fun createSpacingHolder(parent: ViewGroup): BottomSpacingHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            LayoutIds.podcast_bottom_spacing_item, parent,
            false
        )
        return BottomSpacingHolder(view)
    }

    /**
     * Whatever the source emits, the channel receives a Teaser event built from this view and
     * item.
     */
    private fun Flow<PodcastItemEvent>.collectAdapterClick(
        channel: Channel<PodcastItemEvent>,
        view: View,
        item: PodcastModel.PodcastItem
    ) {
        val job = lifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the owner reaches RESUMED and is cancelled when it drops
            // below, until the job itself is cancelled.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                this@collectAdapterClick
                    .collect { channel.trySend(PodcastItemEvent.Teaser(view, item)) }
            }
        }
        bindJobs.getOrPut(view) { mutableListOf() }.add(job)
    }

    companion object {

        private const val VIEWTYPE_PODCAST_BOTTOM_SPACING = 2 // For [BottomSpacingHolder]
        private const val VIEWTYPE_PODCAST_ANDROID = 1 // For [PodcastEpisodeViewHolder]
    }
}
