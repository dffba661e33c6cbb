/*
 * Immutable event carrying one boolean for whether the controls are visible, read back through
 * getVisible.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class ControlsVisibleEvent extends PlayerEvent {
    private final boolean visible;

    public ControlsVisibleEvent(
        @NonNull ErrorType player,
        boolean visible
    )
    {
        super(player);
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
