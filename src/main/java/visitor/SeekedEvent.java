/*
 * Listener contract: onSeeked takes an app.event BufferEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.BufferEvent;

public interface SeekedEvent extends Event {
    void onSeeked(BufferEvent event);
}
