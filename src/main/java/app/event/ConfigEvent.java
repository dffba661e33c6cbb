/*
 * Wraps a PlayerState with the error value; no getter exposes the state here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import player.bridge.PlayerState;

public class ConfigEvent extends PlayerEvent {

    private final PlayerState config;

    public ConfigEvent( @NonNull ErrorType error, @NonNull PlayerState config ) {
        super( error );
        this.config = config;
    }

}
