/*
 * Binds a WelveRix feed card: it sets the lock icon's visibility from the item and exposes
 * read-stories button clicks as TeaserViewEvent.ReadStoriesEvent values. readStoriesClicks passes
 * the button's click flow through throttleFirst with a 1000 ms argument, then wraps it in a
 * private Flow and FlowCollector pair that builds one event per click. bind and the click flow
 * share only the holder's views.
 */
package teaser.adapter.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import app.coroutines.throttleFirst
import app.feed.item.FeedItem2
import app.feed.item.TeaserHelper
import app.feed.item.TeaserViewEvent
import app.teaser.R_id
import app.view.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TeaserWelveRixViewHolder(
    view: View
) : BaseAdViewHolder(view) {

    private var readStoriesButton: MaterialButton = itemView.findViewById(R_id.btnReadStories)

    private var lockIcon: AppCompatImageView = itemView.findViewById(R_id.ivLock)

    override fun bind(item: TeaserHelper, position: Int, payloads: List<Any>) {
        // The lock shows only for users without a subscription. The cast throws if the item is not
        // a WelveRix.
        lockIcon.isVisible = !(item as FeedItem2.WelveRix).isUserSubscribed
    }

    /**
     * The private extension with the same name below takes a receiver and a holder argument, so
     * the call inside resolves to it, not to this method.
     */
    fun readStoriesClicks(): Flow<TeaserViewEvent> {
        return readStoriesButton.clicks()
            .throttleFirst(ONE_SECOND_IN_MILLIS)
            .readStoriesClicks(this)
    }

    private class ReadStoriesClicksFlow(
        private val upstream: Flow<Unit>,
        private val holder: TeaserWelveRixViewHolder
    ) : Flow<TeaserViewEvent.ReadStoriesEvent> {
        override suspend fun collect(collector: FlowCollector<TeaserViewEvent.ReadStoriesEvent>) {
            upstream.collect(ReadStoriesClicksCollector(collector, holder))
        }
    }

    private class ReadStoriesClicksCollector(
        private val downstream: FlowCollector<TeaserViewEvent.ReadStoriesEvent>,
        private val holder: TeaserWelveRixViewHolder
    ) : FlowCollector<Unit> {
        /**
         * Position and view are read at click time, so an item that has moved since subscription
         * reports its new position.
         */
        override suspend fun emit(value: Unit) {
            downstream.emit(
                TeaserViewEvent.ReadStoriesEvent(
                    holder.itemView,
                    holder.bindingAdapterPosition
                )
            )
        }
    }

    private fun Flow<Unit>.readStoriesClicks(holder: TeaserWelveRixViewHolder): Flow<TeaserViewEvent.ReadStoriesEvent> {
        return ReadStoriesClicksFlow(this, holder)
    }

    companion object {
        /**
         * Passed to throttleFirst as its window in milliseconds.
         */
        private const val ONE_SECOND_IN_MILLIS = 1000L
    }
}
