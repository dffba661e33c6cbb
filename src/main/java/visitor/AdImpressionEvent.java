/*
 * Listener contract: onAdImpression takes a MediaLoadedEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.MediaLoadedEvent;

public interface AdImpressionEvent extends Event {
    void onAdImpression(MediaLoadedEvent event);
}
