/*
 * Listener contract: onControlBarVisibility takes a ControlsVisibleEvent; extends Event.
 */
package visitor;

import app.event.ControlsVisibleEvent;
import app.event.Event;

public interface ControlbarVisibilityEvent extends Event {
    void onControlBarVisibility(ControlsVisibleEvent event);
}
