/*
 * Listener contract: onPlay takes a MediaRequestEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.MediaRequestEvent;

public interface PlayEvent extends Event {
    void onPlay(MediaRequestEvent event);
}
