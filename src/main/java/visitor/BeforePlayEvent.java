/*
 * Listener contract: onBeforePlay takes an IdleEvent2; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.IdleEvent2;

public interface BeforePlayEvent extends Event {
    void onBeforePlay(IdleEvent2 event);
}
