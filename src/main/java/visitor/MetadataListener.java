/*
 * Listener contract: onMetadata takes an EventMessageEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.EventMessageEvent;

public interface MetadataListener extends Event {
    void onMetadata(EventMessageEvent event);
}
