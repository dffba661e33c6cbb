package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import player.MediaConfig;
import player.PlayerConfig2;

/**
 * Pairs a PlayerConfig2 with its MediaConfig; neither reference can be replaced after
 * construction.
 */
public class MediaConfigEvent extends PlayerEvent {

    private final PlayerConfig2 media;
    private final MediaConfig config;

    public MediaConfigEvent(
            @NonNull ErrorType player,
            @NonNull PlayerConfig2 media,
            @NonNull MediaConfig config
    ){
        super(player);
        this.media = media;
        this.config = config;
    }
}
