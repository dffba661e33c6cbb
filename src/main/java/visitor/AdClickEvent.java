/*
 * Listener contract: onContentInfoEvent takes a ContentInfoEvent; extends Event.
 */
package visitor;

import app.event.ContentInfoEvent;
import app.event.Event;

public interface AdClickEvent extends Event {
    void onContentInfoEvent(ContentInfoEvent event);
}
