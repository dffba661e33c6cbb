/*
 * Listener contract: onAdBreakEvent takes an AdBreakEvent; extends Event.
 */
package visitor;

import app.event.AdBreakEvent;
import app.event.Event;

public interface AdViewableImpressionEvent extends Event {
    void onAdBreakEvent(AdBreakEvent event);
}
