/*
 * Listener contract: onLevelsChanged takes a CountEvent; extends Event.
 */
package visitor;

import app.event.CountEvent;
import app.event.Event;

public interface LevelsChangedEvent extends Event {
    void onLevelsChanged(CountEvent event);
}
