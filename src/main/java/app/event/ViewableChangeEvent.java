/*
 * Immutable event holding start and end PlayerState values, an optional message, a kind string and
 * a ViewableTrigger; none of the fields has a getter.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.ErrorType;
import player.bridge.PlayerState;

public class ViewableChangeEvent extends PlayerEvent {

    private final String message;
    /**
     * start and end share a type, so swapping them at a call site compiles without error.
     */
    private final PlayerState start;
    private final PlayerState end;

    private final String kind;
    private final ViewableTrigger trigger;


    public ViewableChangeEvent(
            @NonNull ErrorType player,
            @Nullable String message,
            @NonNull PlayerState start,
            @NonNull PlayerState end,
            @NonNull String kind, @NonNull ViewableTrigger trigger)
    {
        super(player);

        this.message = message;
        this.start = start;
        this.end = end;
        this.kind = kind;
        this.trigger = trigger;
    }

}
