package visitor;

import app.event.Event;
import events.SessionClose;

/**
 * Single-method callback taking a SessionClose, and also typed as an Event.
 */
public interface CloseSessionEvent extends Event {
    void onWarningEvent(SessionClose event);
}
