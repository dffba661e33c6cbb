/*
 * Produces a slot object for each bound article view, passing it the cached config count, the
 * analytics listener and the consent values read from preferences at bind time. The same cached
 * count also goes to the limiter, so load decisions and slots use one value.
 */
package app.ads2

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.melsadex.MelsadexAdSlot
import melsadex.MelsadexLimiter
import app.ads.melsadex.MelsadexListener
import app.article4.ArticleEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.util.SubscriptionTrigger
import events.EventRelay
import items.Countable
import java.lang.ref.WeakReference

/**
 * Builds Melsadex ad slots for an article and keeps weak references to their containers so destroy
 * can drop them.
 */
class AdSlotBinder(
    private val adsConfig: Countable,
    private val melsadexLimiter: MelsadexLimiter,
    private val analyticsMelsadexListener: MelsadexListener,
    private val consentSharedPreferences: SharedPreferences
) {

    private val containers: MutableSet<WeakReference<ViewGroup>> = mutableSetOf()
    /**
     * Lazy, so the count is read once on first use and later config changes are not seen.
     */
    private val cmpSdkId: Int by lazy { adsConfig.count }

    /**
     * Registers the container, sets the button to emit an ad-free subscription trigger, then reads
     * both consent values fresh for the new slot.
     */
    fun bindAdSlot(container : ViewGroup, adSlotView: FrameLayout, subscriptionBtn: View, hasSubscriptionEnabled: Boolean, shareUrl: String?, clicks: EventRelay<ArticleEvent>) : MelsadexAdSlot {
        registerContainer(container)
        subscriptionBtn.bindClick(clicks)

        return MelsadexAdSlot(
            adSlotView,
            subscriptionBtn,
            hasSubscriptionEnabled,
            cmpSdkId,
            shareUrl,
            analyticsMelsadexListener,
            getSharedPrefsTcString(),
            getSharedPrefsCmpSdkId()
        )
    }

    /**
     * Clears each reference's target; the entries stay in the set.
     */
    fun destroy() {
        containers.forEach { it.clear() }
    }

    fun shouldLoadAds(articleUi: ArticleUi): Boolean {
        return melsadexLimiter.shouldLoad(cmpSdkId, articleUi)
    }

    private fun registerContainer(container: ViewGroup) {
        containers.add(WeakReference(container))
    }

    private fun getSharedPrefsCmpSdkId(): Int {
        // Returns 0 when the key is absent.
        return consentSharedPreferences.getInt(CMP_SDK_ID,0)
    }

    private fun getSharedPrefsTcString(): String {
        // An absent key or a stored null both yield an empty string.
        return consentSharedPreferences.getString(TC_STRING, "") ?: ""
    }

    private fun View.bindClick(clicks: EventRelay<ArticleEvent>) {
        setOnClickListener {
            clicks.onNext(ArticleEvent.SubscriptionTriggerClickedEvent(SubscriptionTrigger.AD_FREE))
        }
    }

    companion object{
        /**
         * The keys follow the IAB TCF preference naming.
         */
        private const val CMP_SDK_ID = "IABTCF_CmpSdkID"
        private const val TC_STRING = "IABTCF_TCString"
    }
}
