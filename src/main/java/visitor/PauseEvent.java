/*
 * Listener contract: onPause takes a MediaConfigEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.MediaConfigEvent;

public interface PauseEvent extends Event {
    void onPause(MediaConfigEvent event);
}
