package app.ads4

import android.annotation.SuppressLint
import android.content.Context
import ads.AdLoader
import app.ads.AdContainer
import app.ads.AdItem
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import items.Countable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.Logger
import result.Err
import result.Ok
import result.Result

/**
 * Loads one ad view per call through Google Mobile Ads; the config is only consulted by the
 * enabled check.
 */
class DfpAdLoader(private val context: Context, private val adsConfig: Countable) : AdLoader {

    /** Loads an ad (as an [AdManagerAdView]). Suspends the current coroutine until the ad has either loaded or failed to load. */
    override suspend fun loadAd(adUnitId: String, adType: AdItem): Result<AdContainer, Throwable> =
            suspendCoroutine { continuation ->
                if(!adType.isAdEnabled(adUnitId, adsConfig)) {
                    // A disabled unit resumes at once with an error, so the caller never waits on
                    // a network load.
                    continuation.resume(Err(IllegalStateException("This ad unit is disabled.")))
                    // Without this return a disabled unit would still build a view and resume the
                    // continuation a second time.
                    return@suspendCoroutine
                }

                val adView = AdManagerAdView(context)
                adView.adUnitId = adUnitId
                adView.setAdSizes(*adType.sizesFor())

                Logger.forest.log("Loading advert in AdManagerAdView...")
                // The listener must be set before loadAd so the result callback cannot be missed.
                adView.adListener = AdLoadCallback(adView, continuation)

                val request = adType.requestFor()
                adView.loadAd(request)
            }

    /** Callback that [AdManagerAdView] will use to give us the ad. */
    class AdLoadCallback(private val adView: AdManagerAdView,
                         private val continuation: Continuation<Result<AdContainer, Throwable>>) : AdListener() {

        /**
         * Either callback resumes the continuation; a second resume on the same continuation
         * throws.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            Logger.forest.log("Ad failed to load with error: $adError")
            continuation.resume(Err(AdLoadException(adView)))
        }

        @SuppressLint("VisibleForTests")
        override fun onAdLoaded() {
            Logger.forest.log("Loaded native ad")
            // A missing size counts as -1 and fails the check; both sides must exceed 1, so 1x1
            // and 1-pixel-wide results are rejected.
            if ((adView.adSize?.width ?: -1) > 1 && (adView.adSize?.height ?: -1) > 1) {
                //Happy case. We have a real ad to return to the caller.
                continuation.resume(Ok(AdViewWrapper(adView)))
            } else {
                //If we receive a single pixel advert back, count it as a failure even if DFP tells us otherwise.
                Logger.forest.log("Actually, DFP returned us a 1x1 fake advert. Advert will not load.")
                // The view is carried in the exception so the caller can still reach and destroy
                // it.
                continuation.resume(Err(AdLoadException(adView)))
            }
        }

    }
}
