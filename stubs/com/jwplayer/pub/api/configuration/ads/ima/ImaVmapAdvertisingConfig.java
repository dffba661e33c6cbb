// Stands for JW Player's com.jwplayer.pub.api.configuration.ads.ima.ImaVmapAdvertisingConfig (SDK not served).
package com.jwplayer.pub.api.configuration.ads.ima;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/**
 * Has no builder or setter, so both getters give null, while the real class is made through its
 * Builder.
 */
public class ImaVmapAdvertisingConfig {
    private String tag;
    private ImaSdkSettings imaSdkSettings;

    public String getTag() {
        return tag;
    }

    public ImaSdkSettings getImaSdkSettings() {
        return imaSdkSettings;
    }
}
