package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

/**
 * Immutable event carrying one boolean for the fullscreen state, stored as given and returned by
 * getFullscreen.
 */
public class FullscreenChangeEvent extends PlayerEvent {

    private final boolean fullscreen;

    public FullscreenChangeEvent(
            @NonNull ErrorType player,
            boolean fullscreen
    )
    {
        super(player);
        this.fullscreen = fullscreen;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }
}
