/*
 * Listener contract: onIdle takes a ConfigEvent; extends Event.
 */
package visitor;

import app.event.ConfigEvent;
import app.event.Event;

public interface IdleEvent extends Event {
    void onIdle(ConfigEvent event);
}
