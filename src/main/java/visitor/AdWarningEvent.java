/*
 * Listener contract: onDimensionEvent takes a DimensionEvent; extends Event.
 */
package visitor;

import app.event.DimensionEvent;
import app.event.Event;

public interface AdWarningEvent extends Event {
    void onDimensionEvent(DimensionEvent event);
}
