/*
 * Listener contract: onWarning takes a LabelEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.LabelEvent;

public interface WarningEvent extends Event {
    void onWarning(LabelEvent event);
}
