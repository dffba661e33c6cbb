// Stands for com.google.android.gms.ads.LoadAdError (play-services-ads, not served here).
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) { this.message = message; }

    /**
     * This toString gives only the message, while the real LoadAdError gives JSON with its code,
     * domain and message.
     */
    @Override
    public String toString() { return message; }
}
