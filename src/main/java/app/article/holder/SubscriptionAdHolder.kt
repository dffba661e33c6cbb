/*
 * Shows an ad inside a card with a subscribe button. The title's visibility is fixed at
 * construction and the button's listener is attached once. Each bind fetches the ad view from
 * AdConfig, sets the button's visibility and swaps the ad into the card unless it is already
 * there.
 */
package app.article.holder

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.ads4.AdViewWrapper
import app.article4.ArticleEvent
import app.resource.ids.IdResources
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.util.SubscriptionTrigger

class SubscriptionAdHolder(
    itemView: View,
    showTitle: Boolean,
    private val subscriptionEnabled: Boolean
) : ArticleContentHolder(itemView) {

    companion object {

        /**
         * Clears the group, then detaches newChild from any former parent, because Android allows
         * a view only one parent and addView throws otherwise.
         */
        private fun replaceChildView(group: ViewGroup, newChild: View) {
            if (group.childCount > 0) {
                group.removeAllViews()
            }
            // if the view has a parent
            (newChild.parent as? ViewGroup)?.removeView(newChild)
            group.addView(newChild)
        }
    }

    private val adView: CardView = itemView.findViewById(IdResources.mcvAdView)
    private val subscribeButton: View = itemView.findViewById(IdResources.btnSubscription)

    init {
        val adTitle = itemView.findViewById<View>(IdResources.tvAdTitle)
        if (showTitle) {
            adTitle.visibility = View.VISIBLE
        } else {
            adTitle.visibility = View.GONE
        }
        setupSubscribeClick()
    }

    private fun loadAd(content: Content): View {
        val publisherAdView = adapterContentCache
            .getAdView(3, content) as AdViewWrapper
        return publisherAdView.view
    }

    private fun isAdShown(publisherAdView: View?): Boolean {
        if (publisherAdView == null) return false
        val childCount = adView.childCount
        // Only the last child is checked, by identity. For example, when the card still holds the
        // same ad view object from the previous bind, the method returns true and the ad is not
        // added again.
        return childCount > 0 && adView.getChildAt(childCount - 1) === publisherAdView
    }

    private fun setSubscribeVisible(visible: Boolean) {
        if (visible) {
            subscribeButton.visibility = View.VISIBLE
        } else {
            subscribeButton.visibility = View.INVISIBLE
        }
    }

    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // This local shadows the card field, so the card is referred to as this.adView below;
        // loadAd relies on adapterContentCache, which bind sets just before this runs.
        val adView = loadAd(content)
        setSubscribeVisible(subscriptionEnabled)
        if (isAdShown(adView)) {
            return
        }
        // replace existing ad by the new one
        replaceChildView(this.adView, adView)
    }

    private fun setupSubscribeClick() {
        subscribeButton.setOnClickListener {
            clicks.onNext(ArticleEvent.SubscriptionTriggerClickedEvent(SubscriptionTrigger.AD_FREE))
        }
    }
}
