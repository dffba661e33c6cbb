// Stands for the IMA SDK's com.google.ads.interactivemedia.v3.api.ImaSdkSettings (not served).
package com.google.ads.interactivemedia.v3.api;

public interface ImaSdkSettings {
    String getSessionId();

    String getPpid();

    int getMaxRedirects();

    String getLanguage();

    boolean doesRestrictToCustomPlayer();

    String getPlayerType();

    String getPlayerVersion();

    boolean getAutoPlayAdBreaks();

    boolean isDebugMode();
}
