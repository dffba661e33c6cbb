/*
 * Listener contract: onViewable takes a FlagEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.FlagEvent;

public interface ViewableEvent extends Event {
    void onViewable(FlagEvent event);
}
