/*
 * Listener contract: onAdPlay takes a PlaylistConfigEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.PlaylistConfigEvent;

public interface AdPlayEvent extends Event {
    void onAdPlay(PlaylistConfigEvent event);
}
