/*
 * Requests an in-read ad for one placement and hands the result to a caller-supplied listener.
 * Each requestAd call builds its own request id, tracker view, event tracker, reporter and logger
 * bridge. It then launches a coroutine that waits for the placement to be ready, loads the ad and
 * records the response. On success it builds the ad and, on the main thread, delivers it either as
 * a rendered InReadAdView or as a bare model, depending on which listener interface the caller
 * implements. Loader errors and thrown exceptions both end in onFailToReceiveAd.
 */
package inread

import android.content.Context
import app.util2.CoroutineContexts
import app.util2.MainThreadRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.AdEventReporter
import tracking.EventTracker
import tv.melsadex.sdk.AdOpportunityTrackerView
import tv.melsadex.sdk.AdPlacementSettings
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.InReadAdBaseListener
import tv.melsadex.sdk.InReadAdListener
import tv.melsadex.sdk.InReadAdModelListener
import tv.melsadex.sdk.InReadAdPlacement
import tv.melsadex.sdk.InReadAdViewListener
import tv.melsadex.sdk.b
import tv.melsadex.sdk.f_2
import tv.melsadex.sdk.engine.bridges.Bridges
import tv.melsadex.sdk.engine.bridges.LoggerBridge
import tv.melsadex.sdk.loader.AdLoaderResult
import tv.melsadex.sdk.renderer.InReadAdView
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger
import placement.AdPlacementBase
import java.util.UUID

internal class InReadAdPlacementImpl(
        private val placementId: Int,
        sumoLogger: SumoLogger?,
        context: Context,
        settings: AdPlacementSettings,
        bridges: Bridges
) : AdPlacementBase(context, settings, bridges, sumoLogger), InReadAdPlacement {

    override fun requestAd(adRequestSettings: AdRequestSettings, inReadBaseListener: InReadAdBaseListener<*>): UUID {
        // Delegates to the full overload with no playback listener.
        return requestAd(adRequestSettings, inReadBaseListener, null)
    }

    override fun requestAd(
            adRequestSettings: AdRequestSettings,
            inReadAdBaseListener: InReadAdBaseListener<*>,
            videoPlaybackListener: f_2?
    ): UUID {
        // The same id is passed into the ad built on success and returned to the caller before
        // loading finishes.
        val requestIdentifier = UUID.randomUUID()

        val adOpportunityTrackerView = AdOpportunityTrackerView(context)
        val eventTracker = EventTracker(logger)
        // The reporter and the logger bridge share one EventTracker, so events from both go
        // through the same tracker for this request.
        val adEventReporter = AdEventReporter(logger, eventTracker)
        val loggerBridge = LoggerBridge(logger, eventTracker)

        // The tracker view is queued for the listener on the main thread before the load coroutine
        // is even launched.
        MainThreadRunner.post { inReadAdBaseListener.adOpportunityTrackerView(adOpportunityTrackerView) }
        CoroutineScope(CoroutineContexts.get()).launch {
            try {
                MelsadexLog.d(TAG, "Waiting placement to be ready for ad request")
                // Suspends until the base placement reports it is ready and yields the loader used
                // for this request.
                val adLoader = awaitPlacementReady()
                MelsadexLog.d(TAG, "Request InRead Ad")
                val adLoaderResult = adLoader.load(placementId, settings, adRequestSettings)
                // Pixels and the AdResponse event are handled for both error and success results,
                // since they run before the result type is checked.
                adOpportunityTrackerView.hydratePixels(adLoaderResult.adSlotVisible)
                eventTracker.track(SumoLogger.Companion.b.AdResponse.a())
                when (adLoaderResult) {
                    is AdLoaderResult.AdLoaderError -> withContext(Dispatchers.Main) { inReadAdBaseListener.onFailToReceiveAd(adLoaderResult.error) }
                    is AdLoaderResult.AdLoaderSuccess -> {
                        val ad: b =
                                b.a(
                                        context,
                                        adEventReporter,
                                        placementId,
                                        adLoaderResult.ad,
                                        settings,
                                        adLoader.getSessionId(),
                                        requestIdentifier,
                                        bridges.copy(context, loggerBridge),
                                        inReadAdBaseListener,
                                        videoPlaybackListener
                                )
                        // Listeners that expect a view get a rendered InReadAdView, the others only the ad model
                        val viewType = when {
                            // A listener implementing either view interface gets a rendered view;
                            // every other listener falls to MODEL.
                            inReadAdBaseListener is InReadAdListener || inReadAdBaseListener is InReadAdViewListener -> ViewType.VIEW
                            else -> ViewType.MODEL
                        }
                        withContext(Dispatchers.Main) {
                            when (viewType) {
                                ViewType.VIEW -> {
                                    // Creating and binding the view happens inside
                                    // Dispatchers.Main, as Android views must be built on the UI
                                    // thread.
                                    val adView = InReadAdView(context)
                                    adView.bind(ad)
                                    // The tracker view is registered as friendly before AdReady is
                                    // tracked, in both branches.
                                    ad.addFriendlyView(adOpportunityTrackerView)
                                    eventTracker.track(SumoLogger.Companion.b.AdReady.a())
                                    if (inReadAdBaseListener is InReadAdListener) inReadAdBaseListener.onAdReceived(adView, ad.c())
                                    // These are separate checks, so a listener implementing both
                                    // view interfaces receives both callbacks.
                                    if (inReadAdBaseListener is InReadAdViewListener) inReadAdBaseListener.onAdReceived(adView, ad.c())
                                }
                                ViewType.MODEL -> {
                                    ad.addFriendlyView(adOpportunityTrackerView)
                                    eventTracker.track(SumoLogger.Companion.b.AdReady.a())
                                    // In this branch only an InReadAdModelListener is called; a
                                    // listener of any other type receives no success callback.
                                    if (inReadAdBaseListener is InReadAdModelListener) inReadAdBaseListener.onAdReceived(ad, ad.c())
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from waiting, loading, building or binding ends here and is both
                // logged and reported.
                MelsadexLog.w(TAG, "No ad problem", e)
                logger?.e("InReadAdAvailableError", "InRead ad loading error", e)
                withContext(Dispatchers.Main) {
                    // The listener gets a fixed error string, not the exception message.
                    inReadAdBaseListener.onFailToReceiveAd("inReadPlacement-internal-error")
                }
            }
        }
        // Returned at once; the outcome arrives later through the listener.
        return requestIdentifier
    }

    /**
     * Selects how a successful ad is handed over, as a view or as a model.
     */
    private enum class ViewType {
        VIEW,
        MODEL
    }

    companion object {

        private const val TAG = "InReadAdPlacement"
    }
}
