/*
 * Listener contract: onExternalMetadata takes an ExternalMetadataEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.ExternalMetadataEvent;

public interface ExternalMetadataListener extends Event {
    void onExternalMetadata(ExternalMetadataEvent event);
}
