/*
 * Immutable event carrying a label, a uri string and int width and height; all four are set once
 * and none has a getter.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class ViewEvent extends PlayerEvent {

    private final String label;
    private final String uri;

    private final int width;
    private final int height;

    public ViewEvent(
            @NonNull ErrorType player,
            @NonNull String label,
            @NonNull String uri,
            int width,
            int height
    ) {
        super(player);
        this.label = label;
        this.uri = uri;

        this.width = width;
        this.height = height;
    }
}
