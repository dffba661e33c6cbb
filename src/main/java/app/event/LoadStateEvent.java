package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import player.PlayerConfig2;

/**
 * Carries a load state change for a PlayerConfig2 source; both fields are fixed at construction.
 */
public class LoadStateEvent extends PlayerEvent {

    private final PlayerConfig2 source;
    private final LoadState state;

    public LoadStateEvent(
            @NonNull ErrorType player,
            @NonNull PlayerConfig2 source,
            @NonNull LoadState state
    ) {
        super(player);
        this.source = source;
        this.state = state;
    }
}
