/*
 * Listener contract: onAdBreakEnd takes an ItemChangeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.ItemChangeEvent;

public interface AdBreakEndEvent extends Event {
    void onAdBreakEnd(ItemChangeEvent event);
}
