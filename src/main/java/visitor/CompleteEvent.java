package visitor;

import events.Completion;
import app.event.Event;

/**
 * Single-method callback taking a Completion, and also typed as an Event.
 */
public interface CompleteEvent extends Event {
    void onIdleEvent(Completion event);
}
