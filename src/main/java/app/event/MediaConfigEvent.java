package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import player.bridge.PlayerState;

/**
 * Pairs a PlayerState with its ViewableTrigger; neither reference can be replaced after
 * construction.
 */
public class MediaConfigEvent extends PlayerEvent {

    private final PlayerState media;
    private final ViewableTrigger config;

    public MediaConfigEvent(
            @NonNull ErrorType player,
            @NonNull PlayerState media,
            @NonNull ViewableTrigger config
    ){
        super(player);
        this.media = media;
        this.config = config;
    }
}
