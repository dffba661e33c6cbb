package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;

/**
 * Event with no payload beyond the ErrorType kept by PlayerEvent.
 */
public class FirstFrameEvent extends PlayerEvent {

    public FirstFrameEvent(@NonNull ErrorType location) {
        super(location);
    }
}
