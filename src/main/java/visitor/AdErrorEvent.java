/*
 * Listener contract: onAdError takes a ViewEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.ViewEvent;

public interface AdErrorEvent extends Event {
    void onAdError(ViewEvent event);
}
