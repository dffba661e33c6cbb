package app.ads2

import analytics.contract.ArticleEventTracker
import app.ads.melsadex.MelsadexListener

/**
 * Forwards each Melsadex callback to the article tracker; each callback maps to exactly one tracker
 * call.
 */
class MelsadexAnalyticsListener(
    private val analyticsRepository: ArticleEventTracker
) : MelsadexListener {

    override fun onAdError(error: String) {
        analyticsRepository.trackNotification(error)
    }

    override fun onAdClosed() {
        analyticsRepository.clearTracking()
    }

    override fun onAdClicked() {
        analyticsRepository.onStop()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        // Passes the numeric error code through unchanged.
        analyticsRepository.trackScrollDepth(errorCode)
    }

    override fun onAdLoaded() {
        analyticsRepository.onResume()
    }
}
