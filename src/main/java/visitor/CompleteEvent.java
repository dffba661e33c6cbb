/*
 * Listener contract: onComplete takes an app.event IdleEvent; extends Event.
 */
package visitor;

import app.event.IdleEvent;
import app.event.Event;

public interface CompleteEvent extends Event {
    void onComplete(IdleEvent event);
}
