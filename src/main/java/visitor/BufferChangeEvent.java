/*
 * Listener contract: onBufferChange takes an IndexedRangeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.IndexedRangeEvent;

public interface BufferChangeEvent extends Event {
    void onBufferChange(IndexedRangeEvent event);
}
