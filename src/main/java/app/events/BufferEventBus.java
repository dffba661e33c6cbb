/*
 * Delivers buffer events: BUFFER_CHANGE passes an IndexedRangeEvent to each BufferChangeEvent
 * listener's onBufferChange, and other types are ignored.
 */
package app.events;

import android.os.Handler;

import app.event.IndexedRangeEvent;
import visitor.BufferChangeEvent;
import app.event.PlayerEvent;

import player.events.BufferEventType;

import java.util.Set;

public final class BufferEventBus extends EventDispatcher<BufferEventType> {

    @Override
    final void notifyListeners(BufferEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case BUFFER_CHANGE:
                // The cast runs before the loop, so a wrong event class throws even when the set
                // is empty.
                IndexedRangeEvent indexedRangeEvent = (IndexedRangeEvent) event;
                for (Object listener : set) {
                    ((BufferChangeEvent) listener).onBufferChange(indexedRangeEvent);
                }
                break;
        }
    }

    public BufferEventBus(Handler handler) {
        super(handler);
    }
}
