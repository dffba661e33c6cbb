/*
 * Immutable event carrying an AdProvider source plus a title and a url string; all three are set
 * once in the constructor and have no getters.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import ads.config.AdProvider;

public class ContentInfoEvent extends PlayerEvent {
    private final AdProvider source;
    private final String title;
    private final String url;


    public ContentInfoEvent(
            @NonNull ErrorType player,
            @NonNull AdProvider source,
            @NonNull String title,
            @NonNull String url
    ) {
        super(player);

        this.source = source;
        this.title = title;
        this.url = url;
    }
}
