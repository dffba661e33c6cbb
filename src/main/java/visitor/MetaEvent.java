/*
 * Listener contract: onMeta takes a MetadataEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.MetadataEvent;

public interface MetaEvent extends Event {
    void onMeta(MetadataEvent event);
}
