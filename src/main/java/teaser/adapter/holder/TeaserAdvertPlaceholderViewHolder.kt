/*
 * Shows a house ad inside the MPU card. Each bind inflates the next layout from a shared list and
 * replaces the card's previous content. One index in the companion is shared by all holders, so
 * binds across holders cycle through the layouts in order.
 */
package teaser.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jaltevio.domain.util.SubscriptionTrigger
import app.coroutines.throttleFirst
import app.feed.item.SubscriptionItem
import app.feed.item.TeaserHelper
import app.ui.extensions.ViewVisibility.hide
import app.ui.extensions.ViewVisibility.show
import app.ui.util.HouseAdsTipIds
import app.ui.view.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import teaser.R

internal class TeaserAdvertPlaceholderViewHolder(
        view: View,
        showButton: Boolean
) : BaseAdViewHolder(view) {

    private val mpuCard: MaterialCardView = itemView.findViewById(R.id.mcvAdView)


    /**
     * Lazy, so show or hide runs only on first access, when getSelectToRemoveClicks is called;
     * until then the button keeps its layout's visibility.
     */
    private val subscriptionBtn: View by lazy {
        itemView.findViewById<MaterialButton>(R.id.btnSubscription).apply {
            if (showButton) {
                show(this)
            } else {
                hide(this)
            }
        }
    }

    init {
        itemView.findViewById<View>(R.id.tvAdTitle).visibility = View.VISIBLE
    }

    override fun bind(data: TeaserHelper, groupPosition: Int, oldItems: List<Any>) {
        rebindAdView(mpuCard)
    }

    /**
     * bindingAdapterPosition is read inside map, so each click's Subscription carries the holder's
     * position at click time.
     */
    fun getSelectToRemoveClicks(): Flow<SubscriptionItem> = subscriptionBtn.clicks()
            .throttleFirst(1000)
            .map { SubscriptionItem.Subscription(itemView, bindingAdapterPosition, SubscriptionTrigger.AD_FREE) }

    private fun rebindAdView(mpuCard:MaterialCardView) {
        val request = inflateNext(mpuCard)
        // Clearing first leaves only the new ad in the card when a recycled holder is bound again.
        mpuCard.removeAllViews()
        mpuCard.addView(request)
        mpuCard.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mpuCard.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

    }

    // Cycles through the house ad layouts; the position is shared by all holders
    companion object {
         private val HOUSE_ADS_TIP_IDS = HouseAdsTipIds.getHouseAdsTipIds()
         private val layoutCount: Int  = HOUSE_ADS_TIP_IDS.size
         private var currentIndex = 0

        /**
         * The view is not attached here; the caller adds it. With three ids, calls use indices 0,
         * 1, 2, then 0 again. An empty id list makes the first call throw.
         */
        fun inflateNext(parentView: ViewGroup): View {
            val layout = LayoutInflater.from(parentView.context).inflate(HOUSE_ADS_TIP_IDS[currentIndex],
                    parentView, false)
            currentIndex += 1
            if (currentIndex >= layoutCount) currentIndex = 0
            return layout
        }
    }
}
