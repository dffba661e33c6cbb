/*
 * Listener contract: onMetadataCueParsed takes an AdEvent; extends Event.
 */
package visitor;

import app.event.AdEvent;
import app.event.Event;

public interface MetadataCueParsedEvent extends Event {
    void onMetadataCueParsed(AdEvent event);
}
