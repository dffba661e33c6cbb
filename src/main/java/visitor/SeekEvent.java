/*
 * Listener contract: onSeek takes a RangeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.RangeEvent;

public interface SeekEvent extends Event {
    void onSeek(RangeEvent event);
}
