package visitor;

import app.event.Event;
import events.ReadyState;

/**
 * Single-method callback taking a ReadyState, and also typed as an Event.
 */
public interface ReadyEvent extends Event {
    void onVolumeEvent(ReadyState volumeEvent);
}
