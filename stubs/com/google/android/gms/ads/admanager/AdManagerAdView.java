// Stands for com.google.android.gms.ads.admanager.AdManagerAdView (play-services-ads, not served
// here): loads no ad; loadAd reports a failure to the listener.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdManagerAdView(Context context) { super(context); }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSizes(AdSize... sizes) {}

    public AdSize getAdSize() { return null; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdManagerAdRequest request) {
        // The failure arrives synchronously inside loadAd, while the real view calls its listener
        // later, after the request ends.
        if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError("Ads are not available"));
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
