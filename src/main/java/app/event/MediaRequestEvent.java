package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import player.bridge.PlayerState;

/**
 * Pairs a PlayerState with the PlayTrigger made for it; both are fixed at construction.
 */
public class MediaRequestEvent extends PlayerEvent {

    private final PlayerState media;
    private final PlayTrigger request;

    public MediaRequestEvent(
            @NonNull ErrorType player,
            @NonNull PlayerState media,
            @NonNull PlayTrigger request
    ){
        super(player);
        this.media = media;
        this.request = request;
    }
}
