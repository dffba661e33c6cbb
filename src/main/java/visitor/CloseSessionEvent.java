/*
 * Listener contract: onCloseSession takes an app.event WarningEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.WarningEvent;

public interface CloseSessionEvent extends Event {
    void onCloseSession(WarningEvent event);
}
