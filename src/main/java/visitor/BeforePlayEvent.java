package visitor;

import app.event.Event;
import events.IdleStateEvent;

/**
 * Single-method callback taking an IdleStateEvent, and also typed as an Event.
 */
public interface BeforePlayEvent extends Event {
    void onIdleStateEvent(IdleStateEvent event);
}
