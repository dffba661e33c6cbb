/*
 * Immutable event carrying visible and enabled flags and a label; only enabled has a getter.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

public class ToggleEvent extends PlayerEvent {
    private final boolean enabled;
    private final boolean visible;

    private final String label;

    /**
     * The constructor takes visible before enabled, while the fields list enabled first. Both are
     * booleans, so swapped arguments compile without error.
     */
    public ToggleEvent(
        @NonNull ErrorType player,
        boolean visible,
        boolean enabled,
        String label

    )
    {
        super(player);
        this.enabled = enabled;
        this.visible = visible;
        this.label = label;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
