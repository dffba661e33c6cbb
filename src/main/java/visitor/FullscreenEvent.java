/*
 * Listener contract: onFullscreen takes an EnabledEvent; extends Event.
 */
package visitor;

import app.event.EnabledEvent;
import app.event.Event;

public interface FullscreenEvent extends Event {
    void onFullscreen(EnabledEvent event);
}
