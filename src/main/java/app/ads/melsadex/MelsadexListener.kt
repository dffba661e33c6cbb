/*
 * A failed load carries an Int code, while onAdError carries text.
 */
package app.ads.melsadex

/**
 * Callbacks of one in-article outstream slot.
 */
interface MelsadexListener {
    fun onAdError(error: String)
    fun onAdClosed()
    fun onAdClicked()
    fun onAdFailedToLoad(errorCode: Int)
    fun onAdLoaded()
}
