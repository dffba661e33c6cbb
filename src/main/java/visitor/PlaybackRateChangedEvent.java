/*
 * Listener contract: onPlaybackRateChanged takes an app.event TimeEvent; extends Event.
 */
package visitor;

import app.event.Event;
import app.event.TimeEvent;

public interface PlaybackRateChangedEvent extends Event {
    void onPlaybackRateChanged(TimeEvent event);
}
