/*
 * Listener contract: onControls takes a FullscreenChangeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.FullscreenChangeEvent;

public interface ControlsEvent extends Event {
    void onControls(FullscreenChangeEvent event);
}
