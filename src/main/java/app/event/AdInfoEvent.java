/*
 * Immutable event holding an AdProvider plus a tag and a url string, all fixed at construction;
 * only the AdProvider can be read back, through getAdInfo.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import ads.config.AdProvider;

public class AdInfoEvent extends PlayerEvent {

    private final AdProvider adInfo;


    private final String tag;
    private final String url;

    public AdInfoEvent(
            @NonNull ErrorType player,
            @NonNull AdProvider adInfo,
            @NonNull String tag,
            @NonNull String url
    ) {
        // The ErrorType goes to PlayerEvent, which keeps it for getPlayer.
        super(player);
        this.adInfo = adInfo;
        this.tag = tag;
        this.url = url;
    }

    @NonNull
    public AdProvider getAdInfo() {
        return adInfo;
    }
}
