package visitor;

import app.event.Event;
import events.SeekedState;

/**
 * Single-method callback taking a SeekedState, and also typed as an Event.
 */
public interface SeekedEvent extends Event {
    void onBufferEvent(SeekedState event);
}
