/*
 * Listener contract: onAdStarted takes a TagPairEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.TagPairEvent;

public interface AdStartedEvent extends Event {
    void onAdStarted(TagPairEvent event);
}
