/*
 * Immutable event combining an AdPosition media, an AdProvider detail, a title and a url, all set
 * once with no getters.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import ads.config.AdPosition;
import ads.config.AdProvider;

public class SourceInfoEvent extends PlayerEvent {
    private final AdPosition media;
    private final AdProvider detail;

    private final String title;
    private final String url;

    public SourceInfoEvent(
            @NonNull ErrorType player,
            @NonNull AdPosition media,
            @NonNull AdProvider detail,
            @NonNull String title,
            @NonNull String url
    ) {
        super(player);

        this.media = media;
        this.detail = detail;
        // title and url are adjacent String parameters, so swapping them at a call site still
        // compiles.
        this.title = title;
        this.url = url;
    }
}
