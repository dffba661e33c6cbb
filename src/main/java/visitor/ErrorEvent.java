/*
 * Listener contract: onError takes an app.event SetupErrorEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.SetupErrorEvent;

public interface ErrorEvent extends Event {
    void onError(SetupErrorEvent event);
}
