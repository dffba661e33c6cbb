/*
 * Receives seek range changes as SeekRangeEvent objects.
 */
package playback;

import app.event.Event;

public interface TimelineListener extends Event {
    void onSeekRange(SeekRangeEvent event);
}
