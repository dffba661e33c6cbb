/*
 * Listener contract: onAdTime takes a TimeSegmentEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.TimeSegmentEvent;

public interface AdTimeEvent extends Event {
    void onAdTime(TimeSegmentEvent event);
}
