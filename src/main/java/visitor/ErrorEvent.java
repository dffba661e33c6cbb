package visitor;

import app.event.Event;
import events.PlayerError;

/**
 * Single-method callback taking a PlayerError, and also typed as an Event.
 */
public interface ErrorEvent extends Event {
    void onSetupErrorEvent(PlayerError event);
}
