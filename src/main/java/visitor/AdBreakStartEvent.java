/*
 * Listener contract: onAdBreakStart takes an AttributeChangeEvent; extends Event.
 */
package visitor;

import app.event.AttributeChangeEvent;
import app.event.Event;

public interface AdBreakStartEvent extends Event {
    void onAdBreakStart(AttributeChangeEvent event);
}
