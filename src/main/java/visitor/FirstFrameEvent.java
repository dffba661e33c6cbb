/*
 * Listener contract: onFirstFrame takes a PositionEvent2; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.PositionEvent2;

public interface FirstFrameEvent extends Event {
    void onFirstFrame(PositionEvent2 event);
}
