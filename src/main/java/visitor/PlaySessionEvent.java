/*
 * Listener contract: onPlaySession takes an ItemStartEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.ItemStartEvent;

public interface PlaySessionEvent extends Event {
    void onPlaySession(ItemStartEvent event);
}
