/*
 * Listener contract: onConfigChangeEvent takes a ConfigChangeEvent; extends Event.
 */
package visitor;

import app.event.ConfigChangeEvent;
import app.event.Event;

public interface AdBreakIgnoredEvent extends Event {
    void onConfigChangeEvent(ConfigChangeEvent event);
}
