/*
 * Listener contract: onOpen takes an app.event CompleteEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.CompleteEvent;

public interface OpenEvent extends Event {
    void onOpen(CompleteEvent event);
}
