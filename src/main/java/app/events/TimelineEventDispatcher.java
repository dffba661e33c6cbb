/*
 * Delivers timeline events on the handler thread that EventDispatcher posts to: SEEK_RANGE events
 * are cast to SeekRangeEvent and passed to onSeekRange on every registered TimelineListener.
 */
package app.events;

import android.os.Handler;

import app.event.PlayerEvent;

import playback.SeekRangeEvent;
import playback.TimelineEventType;
import playback.TimelineListener;

import java.util.Set;

public final class TimelineEventDispatcher extends EventDispatcher<TimelineEventType> {

    @Override
    final void notifyListeners(TimelineEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case SEEK_RANGE:
                // A non-SeekRangeEvent payload fails this cast before any listener is called.
                SeekRangeEvent seekRangeEvent = (SeekRangeEvent) event;
                for (Object listener : set) {
                    ((TimelineListener) listener).onSeekRange(seekRangeEvent);
                }
                break;
            case PLAYLIST_ITEM_TRANSITION:
                for (Object listener : set) {

                }
                break;
        }
    }

    public TimelineEventDispatcher(Handler handler) {
        super(handler);
    }

}
