/*
 * Listener contract: onTrackListEvent takes a TrackListEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.TrackListEvent;

public interface CaptionTextEvent extends Event {
    void onTrackListEvent(TrackListEvent event);
}
