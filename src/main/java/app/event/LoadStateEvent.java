package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import player.bridge.PlayerState;

/**
 * Carries a load state change for a PlayerState source; both fields are fixed at construction.
 */
public class LoadStateEvent extends PlayerEvent {

    private final PlayerState source;
    private final LoadState state;

    public LoadStateEvent(
            @NonNull ErrorType player,
            @NonNull PlayerState source,
            @NonNull LoadState state
    ) {
        super(player);
        this.source = source;
        this.state = state;
    }
}
