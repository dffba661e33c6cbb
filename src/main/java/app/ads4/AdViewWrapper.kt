/*
 * Adapts an AdManagerAdView to AdContainer. It exposes the view itself and passes pause, resume
 * and destroy straight to it.
 */
package app.ads4

import android.view.ViewGroup
import app.ads.AdContainer
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdViewWrapper(private val adView: AdManagerAdView) : AdContainer {

    override val view: ViewGroup
        get() = adView

    override fun pause() {
        adView.pause()
    }

    override fun resume() {
        adView.resume()
    }

    override fun destroy() {
        adView.destroy()
    }
}
