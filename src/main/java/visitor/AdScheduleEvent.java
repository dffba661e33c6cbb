/*
 * Listener contract: onCaptionCueEvent takes a CaptionCueEvent; extends Event.
 */
package visitor;

import app.event.CaptionCueEvent;
import app.event.Event;

public interface AdScheduleEvent extends Event {
    void onCaptionCueEvent(CaptionCueEvent event);
}
