package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import player.MediaRequest;
import player.PlayerConfig2;

/**
 * Pairs a PlayerConfig2 with the MediaRequest made for it; both are fixed at construction.
 */
public class MediaRequestEvent extends PlayerEvent {

    private final PlayerConfig2 media;
    private final MediaRequest request;

    public MediaRequestEvent(
            @NonNull ErrorType player,
            @NonNull PlayerConfig2 media,
            @NonNull MediaRequest request
    ){
        super(player);
        this.media = media;
        this.request = request;
    }
}
