/*
 * Listener contract: onOpenSession takes a PlaylistLoadEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.PlaylistLoadEvent;

public interface OpenSessionEvent extends Event {
    void onOpenSession(PlaylistLoadEvent event);
}
