// Stands for com.google.android.gms.ads.AdListener (play-services-ads, not served here).
package com.google.android.gms.ads;

/**
 * Only the loaded and failed callbacks exist here; the real AdListener also has onAdOpened,
 * onAdClosed, onAdClicked and onAdImpression.
 */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError adError) {}
}
