/*
 * Immutable event carrying one volume value as a double, stored as given with no getter or range
 * check.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class VolumeEvent extends PlayerEvent {

    private final double volume;

    public VolumeEvent(
            @NonNull ErrorType player,
            double volume
    ) {
        super(player);
        this.volume = volume;
    }

}
