/*
 * Listener contract: onClose takes an app.event ReadyEvent; extends Event.
 */
package visitor;

import app.event.ReadyEvent;
import app.event.Event;

public interface CloseEvent extends Event {
    void onClose(ReadyEvent event);
}
