/*
 * Requests a native ad for placement pid without blocking the caller. It returns a fresh request
 * UUID at once and does the loading in a coroutine on the default context. A tracker view goes to
 * the listener on the main thread first. The coroutine then waits for the base placement's loader,
 * loads, and reports either a failure or a built NativeAd on Dispatchers.Main. The EventTracker,
 * AdEventReporter and LoggerBridge are created per request and share the base logger.
 */
package app.nativead

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.CoroutineContexts
import app.util2.MainThreadRunner
import adplacement.AdPlacementBase
import adtracking.AdEventReporter
import adtracking.EventTracker
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.NativeAd
import tv.melsadex.sdk.NativeAdListener
import tv.melsadex.sdk.NativeAdPlacement
import tv.melsadex.sdk.VideoPlaybackListener
import tv.melsadex.sdk.engine.bridges.Bridges
import tv.melsadex.sdk.engine.bridges.LoggerBridge
import tv.melsadex.sdk.loader.AdLoaderResult
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger

internal class NativeAdPlacementImpl(
    private val pid: Int,
    sumoLogger: SumoLogger?,
    context: Context,
    settings: AdPlacementSettings,
    bridges: Bridges,
) : AdPlacementBase(context, settings, bridges, sumoLogger), NativeAdPlacement {

    override fun requestAd(
        adRequestSettings: AdRequestSettings,
        nativeAdListener: NativeAdListener,
    ): UUID {
        return requestAd(adRequestSettings, nativeAdListener, null)
    }

    /**
     * Outcomes reach the listener only through callbacks. The returned UUID just identifies the
     * request and is also passed into the built NativeAd.
     */
    override fun requestAd(
        adRequestSettings: AdRequestSettings,
        nativeAdListener: NativeAdListener,
        videoPlaybackListener: VideoPlaybackListener?,
    ): UUID {
        val requestIdentifier = UUID.randomUUID()
        // The view reaches the listener before loading starts. It later receives the response's
        // visibility pixels, so it exists even when the load fails.
        val adPlacementView = AdOpportunityTrackerView(context)
        val eventTracker = EventTracker(logger)
        val adEventReporter = AdEventReporter(logger, eventTracker)
        val loggerBridge = LoggerBridge(logger, eventTracker)
        MainThreadRunner.runOnMainThread {
            nativeAdListener.adOpportunityTrackerView(adPlacementView)
        }
        CoroutineScope(CoroutineContexts.instance.defaultContext).launch {
            try {
                MelsadexLog.d(
                    TAG,
                    "Waiting placement to be ready for ad request"
                )
                // Suspends until the base placement is ready and provides its loader. A throw here
                // ends in the internal-error callback.
                val adLoader = awaitReady()

                MelsadexLog.d(
                    TAG,
                    "Request Native Ad"
                )
                val result = adLoader.load(pid, settings, adRequestSettings)
                // Pixels are hydrated and AdResponse is tracked for errors and successes alike. A
                // result that is neither subtype gets no listener callback.
                adPlacementView.hydratePixels(result.adSlotVisible)
                eventTracker.track(SumoLogger.Companion.b.AdResponse.a())
                if (result is AdLoaderResult.AdLoaderError) {
                    val errorMsg = result.error
                    withContext(Dispatchers.Main) {
                        nativeAdListener.onFailToReceiveAd(errorMsg)
                    }
                } else if (result is AdLoaderResult.AdLoaderSuccess) {
                    val nativeAd = NativeAd.a(
                        context,
                        adEventReporter,
                        pid,
                        result.ad,
                        settings,
                        adLoader.placementId(),
                        requestIdentifier,
                        bridges.copy(context, loggerBridge),
                        nativeAdListener,
                        videoPlaybackListener,
                    )
                    // Attaches to the built ad the same tracker view that the listener already
                    // received.
                    nativeAd.addFriendlyView(adPlacementView)
                    withContext(Dispatchers.Main) {
                        eventTracker.track(SumoLogger.Companion.b.AdReady.a())
                        nativeAdListener.onAdReceived(nativeAd)
                    }
                }
            } catch (e: Exception) {
                // Any exception from waiting, loading or building the ad is logged to both
                // loggers, and the listener gets a fixed internal-error message on the main
                // thread.
                MelsadexLog.e("NativeAdPlacement", "No ad problem", e)
                logger?.e("NativeAdAvailableError", "Native ad loading error", e)
                withContext(Dispatchers.Main) {
                    nativeAdListener.onFailToReceiveAd("nativePlacement-internal-error")
                }
            }
        }
        return requestIdentifier
    }

    companion object {

        private const val TAG = "NativeAdPlacement"

    }

}
