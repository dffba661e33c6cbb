// Stands for the outstream ad SDK's native ad listener (not served here).
package tv.melsadex.sdk

interface NativeAdListener {
    fun onFailToReceiveAd(failReason: String)
}
