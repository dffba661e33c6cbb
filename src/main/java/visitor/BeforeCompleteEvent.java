/*
 * Listener contract: onBufferingEvent takes a BufferingEvent; extends Event.
 */
package visitor;

import app.event.BufferingEvent;
import app.event.Event;

public interface BeforeCompleteEvent extends Event {
    void onBufferingEvent(BufferingEvent event);
}
