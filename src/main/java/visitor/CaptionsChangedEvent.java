/*
 * Listener contract: onCaptionsChanged takes a PositionEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.PositionEvent;

public interface CaptionsChangedEvent extends Event {
    void onCaptionsChanged(PositionEvent event);
}
