/*
 * Listener contract: onMediaSourceEvent takes a MediaSourceEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.MediaSourceEvent;

public interface AdSkippedEvent extends Event {
    void onMediaSourceEvent(MediaSourceEvent event);
}
