/*
 * Bundles the player config bridge, media loader, ad provider source and analytics tracker into
 * one object. The constructor sets its final public fields once, so the four can be passed around
 * together.
 */
package player.bridge;

import provider.ProviderSource;

import service.AnalyticsTracker;
import service.MediaLoader;

public final class PlayerDependencies {
    public final PlayerConfigBridge playerConfig;
    public final MediaLoader mediaLoader;
    public final ProviderSource adLoader;
    public final AnalyticsTracker analytics;

    public PlayerDependencies(PlayerConfigBridge playerConfig, MediaLoader mediaLoader, ProviderSource adLoader, AnalyticsTracker analytics) {
        this.playerConfig = playerConfig;
        this.mediaLoader = mediaLoader;
        this.adLoader = adLoader;
        this.analytics = analytics;
    }
}
