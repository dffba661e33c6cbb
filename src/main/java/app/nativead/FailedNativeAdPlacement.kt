/*
 * Implements a NativeAdPlacement that never loads an ad. Each request logs a failure reason and
 * reports it to the listener on the main thread.
 */
package app.nativead

import android.os.Handler
import android.os.Looper
import java.util.UUID
import tv.melsadex.sdk.AdRequestSettings
import tv.melsadex.sdk.NativeAdListener
import tv.melsadex.sdk.NativeAdPlacement
import tv.melsadex.sdk.VideoPlaybackListener
import tv.melsadex.sdk.utils.logger.MelsadexLog

internal class FailedNativeAdPlacement(
    private val reason: String?
) : NativeAdPlacement {

    override fun requestAd(
        adRequestSettings: AdRequestSettings,
        nativeAdListener: NativeAdListener,
    ): UUID {
        return requestAd(adRequestSettings, nativeAdListener, null)
    }

    override fun requestAd(
        adRequestSettings: AdRequestSettings,
        nativeAdListener: NativeAdListener,
        videoPlaybackListener: VideoPlaybackListener?,
    ): UUID {
        val requestIdentifier = UUID.randomUUID()
        // This local shadows the constructor property. A null reason becomes
        // "nativePlacement-disabled", and a reason of "timeout" becomes "nativePlacement-timeout".
        val reason = "nativePlacement-${reason ?: "disabled"}"
        MelsadexLog.d("AdPlacement", reason)
        // The failure is posted rather than called directly, so it arrives only after requestAd
        // has returned its identifier, even when requestAd is called on the main thread.
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                nativeAdListener.onFailToReceiveAd(reason)
            }
        })
        return requestIdentifier
    }

}
