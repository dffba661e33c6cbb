package app.event;

import androidx.annotation.NonNull;

import app.core.ErrorType;
import app.core.PlayerConfig;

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
