/*
 * Shows an advert card whose publisher view is supplied by the bound item and moved into the
 * holder's CardView container. bind first sets the subscription button from the constructor flag,
 * then casts the item to FeedItem2.MpuAdvert and attaches its view unless it is already the
 * container's last child. subscriptionClicks turns subscription button clicks into
 * SubscriptionItem.Subscription events tagged AD_FREE, through a private Flow and FlowCollector
 * pair that reads the holder's view and adapter position on each click.
 */
package teaser.adapter.holder

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.coroutines.throttleFirst
import app.feed.item.FeedItem2
import app.feed.item.SubscriptionItem
import app.feed.item.TeaserClickEvent
import app.feed.item.TeaserHelper
import app.resource.ids.IdResources
import app.view.clicks
import com.jaltevio.domain.util.SubscriptionTrigger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TeaserMpuAdViewHolder(
    view: View,
    private val subscriptionEnabled: Boolean
) : BaseAdViewHolder(view) {

    /**
     * Container that receives the publisher ad view; attachAdView clears it before each new
     * attach.
     */
    private var adView: CardView = itemView.findViewById(IdResources.mcvAdView)

    private val subscriptionButton: View = itemView.findViewById(IdResources.btnSubscription)

    init {
        // Runs once per holder at construction, not on every bind.
        itemView.findViewById<View>(IdResources.tvAdTitle).visibility = View.VISIBLE
    }

    // True when the given publisher ad view is already the last child of the ad container
    private fun isAdLastChild(publisherAdView: View?): Boolean {
        var publisherAdLastChild = false
        if (publisherAdView == null) return false
        val childCount = adView.childCount
        if (childCount > 0) {
            val publisherAdChild = adView.getChildAt(childCount - 1)
            if (publisherAdChild == publisherAdView) publisherAdLastChild = true
        }
        return publisherAdLastChild
    }

    private fun updateSubscriptionButton(showSubscriptionButton: Boolean) {
        // Every bind sets a new listener, replacing the one set before.
        subscriptionButton.setOnClickListener {
            onSubscriptionClick(it)
        }
        // INVISIBLE keeps the button's layout space, unlike GONE, so the card keeps the same size
        // whether or not the button shows.
        if (showSubscriptionButton) subscriptionButton.visibility = View.VISIBLE
        else subscriptionButton.visibility = View.INVISIBLE
    }

    private fun attachAdView(adView: ViewGroup, publisherAdView: View) {
        // Drops the ad left over from an earlier bind of this reused holder.
        if (adView.childCount > 0) adView.removeAllViews()

        // Remove publisher ad view from parent if it exists
        (publisherAdView.parent as ViewGroup?)?.removeView(publisherAdView)

        // A View can have only one parent, and addView throws IllegalStateException if it still
        // has one, hence the removal just above.
        adView.addView(publisherAdView)
    }

    override fun bind(item: TeaserHelper, position: Int, payloads: List<Any>) {
        updateSubscriptionButton(subscriptionEnabled)

        // Throws ClassCastException for any other item type.
        val publisherAdView: ViewGroup = (item as FeedItem2.MpuAdvert).adView.view

        // When the same advert is bound twice, the second bind returns here and leaves its view
        // attached, though the button was already updated above.
        if (isAdLastChild(publisherAdView)) return

        attachAdView(adView, publisherAdView)
    }

    fun subscriptionClicks(): Flow<TeaserClickEvent> {
        return subscriptionButton.clicks()
            .throttleFirst(ONE_SECOND_IN_MILLIS)
            .subscribeClicks(this)
    }

    private class SubscribeClicksFlow(
        private val upstream: Flow<Unit>,
        private val holder: TeaserMpuAdViewHolder
    ) : Flow<SubscriptionItem.Subscription> {
        override suspend fun collect(collector: FlowCollector<SubscriptionItem.Subscription>) {
            upstream.collect(SubscribeClicksCollector(collector, holder))
        }
    }

    private class SubscribeClicksCollector(
        private val downstream: FlowCollector<SubscriptionItem.Subscription>,
        private val holder: TeaserMpuAdViewHolder
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // bindingAdapterPosition is read when each click arrives, so it reflects the holder's
            // current binding rather than the position at subscription time.
            downstream.emit(
                SubscriptionItem.Subscription(
                    holder.itemView,
                    holder.bindingAdapterPosition,
                    SubscriptionTrigger.AD_FREE
                )
            )
        }
    }

    /**
     * Member extension, so it resolves only inside this holder.
     */
    private fun Flow<Unit>.subscribeClicks(holder: TeaserMpuAdViewHolder): Flow<SubscriptionItem.Subscription> {
        return SubscribeClicksFlow(this, holder)
    }

    private fun onSubscriptionClick(it: View) {
        // Intentionally does nothing
    }

    companion object {
        private const val ONE_SECOND_IN_MILLIS = 1000L
    }
}
