/*
 * Listener contract: onSourcesEvent takes a SourcesEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.SourcesEvent;

public interface AdCompanionsEvent extends Event {
    void onSourcesEvent(SourcesEvent event);
}
