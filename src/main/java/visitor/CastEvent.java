/*
 * Listener contract: onCast takes a ToggleEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.ToggleEvent;

public interface CastEvent extends Event {
    void onCast(ToggleEvent event);
}
