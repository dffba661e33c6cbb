/*
 * Listener contract: onAdComplete takes an AdInfoEvent; extends Event.
 */
package visitor;

import app.event.AdInfoEvent;
import app.event.Event;

public interface AdCompleteEvent extends Event {
    void onAdComplete(AdInfoEvent event);
}
