package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import com.jwplayer.pub.api.configuration.PlayerConfig;

/**
 * config is stored with no getter.
 */
public class ConfigEvent extends PlayerEvent {

    private final PlayerConfig config;

    public ConfigEvent( @NonNull ErrorType error, @NonNull PlayerConfig config ) {
        super( error );
        this.config = config;
    }

}
