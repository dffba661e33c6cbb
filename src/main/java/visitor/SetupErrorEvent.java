/*
 * Listener contract: onSetupError takes an app.event CaptionTextEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.CaptionTextEvent;

public interface SetupErrorEvent extends Event {
    void onSetupError(CaptionTextEvent event);
}
