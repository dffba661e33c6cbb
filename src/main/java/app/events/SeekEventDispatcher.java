/*
 * Maps seek-related types to callbacks through the deliverToListeners hook of BaseEventDispatcher.
 * SEEK gives onSeek with a RangeEvent, SEEKED gives onSeeked with an app.event.BufferEvent, and
 * TIME gives onTime with a TimeRangeEvent.
 */
package app.events;

import android.os.Handler;

import app.event.BufferEvent;
import app.event.PlayerEvent;
import app.event.RangeEvent;
import app.event.TimeRangeEvent;

import visitor.SeekEvent;
import visitor.SeekedEvent;
import visitor.TimeEvent;

import player.events.SeekEventType;

import java.util.Set;

public final class SeekEventDispatcher extends BaseEventDispatcher<SeekEventType> {

    @Override
    final void deliverToListeners(SeekEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case SEEK:
                RangeEvent seekEvent = (RangeEvent) event;
                for (Object listener : set) {
                    ((SeekEvent) listener).onSeek(seekEvent);
                }
                break;
            case SEEKED:
                BufferEvent seekedEvent = (BufferEvent) event;
                for (Object listener : set) {
                    ((SeekedEvent) listener).onSeeked(seekedEvent);
                }
                break;
            case TIME:
                // Time updates are cast to TimeRangeEvent and handed to the visitor.TimeEvent
                // listener interface, so the sender must use that event class.
                TimeRangeEvent timeEvent = (TimeRangeEvent) event;
                for (Object listener : set) {
                    ((TimeEvent) listener).onTime(timeEvent);
                }
                break;
        }
    }

    public SeekEventDispatcher(Handler handler, PlaylistEventDispatcher playlistEventDispatcher, MediaDispatcher mediaDispatcher) {
        // Passes an empty SeekEventType array, so no seek type is in that list, unlike
        // PlaybackEventDispatcher's ERROR and WARNING.
        super(handler,
                playlistEventDispatcher,
                mediaDispatcher,
                new SeekEventType[0]);
    }

}
