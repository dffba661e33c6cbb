// Stands for com.google.android.gms.ads.admanager.AdManagerAdRequest (play-services-ads, not served here).
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    public static final class Builder {
        /**
         * The key and value are dropped here, while the real builder sends its targeting pairs
         * with the request.
         */
        public Builder addCustomTargeting(String key, String value) { return this; }

        public AdManagerAdRequest build() { return new AdManagerAdRequest(); }
    }
}
