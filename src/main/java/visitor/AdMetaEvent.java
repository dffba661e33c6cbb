/*
 * Listener contract: onMediaDetailsEvent takes a MediaDetailsEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.MediaDetailsEvent;

public interface AdMetaEvent extends Event {
    void onMediaDetailsEvent(MediaDetailsEvent event);
}
