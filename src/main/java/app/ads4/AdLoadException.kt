/*
 * An exception that carries the ad view whose load failed.
 */
package app.ads4

import com.google.android.gms.ads.admanager.AdManagerAdView

internal class AdLoadException(val adView: AdManagerAdView) : Exception()
