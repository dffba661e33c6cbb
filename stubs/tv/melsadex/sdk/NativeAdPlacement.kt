// Stands for the outstream ad SDK's native ad placement (not served here).
package tv.melsadex.sdk

import java.util.UUID

interface NativeAdPlacement {
    fun requestAd(adRequestSettings: AdRequestSettings, nativeAdListener: NativeAdListener): UUID

    fun requestAd(
        adRequestSettings: AdRequestSettings,
        nativeAdListener: NativeAdListener,
        videoPlaybackListener: VideoPlaybackListener?,
    ): UUID
}
