/*
 * Immutable event carrying a title and a list of CompanionResource sources, with the list kept by
 * reference as passed; neither field has a getter.
 */
package app.event;

import androidx.annotation.NonNull;

import java.util.List;

import player.ErrorType;
import ads.config.CompanionResource;

public class SourcesEvent extends PlayerEvent {
    private final String title;
    private final List<CompanionResource> sources;

    public SourcesEvent(
            @NonNull ErrorType player,
            @NonNull String title,
            @NonNull List<CompanionResource> sources
    ) {
        super(player);
        this.title = title;
        this.sources = sources;
    }
}
