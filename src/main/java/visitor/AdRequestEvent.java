/*
 * Listener contract: onSourceInfoEvent takes a SourceInfoEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.SourceInfoEvent;

public interface AdRequestEvent extends Event {
    void onSourceInfoEvent(SourceInfoEvent event);
}
