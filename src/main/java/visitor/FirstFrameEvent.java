package visitor;

import app.event.Event;
import events.FramePositionEvent;

/**
 * Single-method callback taking a FramePositionEvent, and also typed as an Event.
 */
public interface FirstFrameEvent extends Event {
    void onFramePositionEvent(FramePositionEvent event);
}
