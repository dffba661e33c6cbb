// Stands for JW Player's com.jwplayer.pub.api.configuration.ads.ima.ImaAdvertisingConfig (SDK not served).
package com.jwplayer.pub.api.configuration.ads.ima;

import java.util.List;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.jwplayer.pub.api.media.ads.AdBreak;

/**
 * Has no builder or setter, so both getters give null, while the real class is made through its
 * Builder.
 */
public class ImaAdvertisingConfig {
    private List<AdBreak> schedule;
    private ImaSdkSettings imaSdkSettings;

    public List<AdBreak> getSchedule() {
        return schedule;
    }

    public ImaSdkSettings getImaSdkSettings() {
        return imaSdkSettings;
    }
}
