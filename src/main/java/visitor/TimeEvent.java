/*
 * Listener contract: onTime takes a TimeRangeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.TimeRangeEvent;

public interface TimeEvent extends Event {
    void onTime(TimeRangeEvent event);
}
