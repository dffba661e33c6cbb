/*
 * Listener contract: onAdPause takes a ViewableChangeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.ViewableChangeEvent;

public interface AdPauseEvent extends Event {
    void onAdPause(ViewableChangeEvent event);
}
