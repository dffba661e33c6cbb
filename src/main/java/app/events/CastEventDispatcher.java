/*
 * Delivers the one cast event type: CAST passes a ToggleEvent to each CastEvent listener's onCast,
 * and other types are ignored.
 */
package app.events;

import android.os.Handler;

import app.event.ToggleEvent;
import visitor.CastEvent;
import app.event.PlayerEvent;

import player.events.CastEventType;

import java.util.Set;

public final class CastEventDispatcher extends EventDispatcher<CastEventType> {

    @Override
    final void notifyListeners(CastEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case CAST:
                // A ToggleEvent is required; any other class throws before the first listener
                // runs.
                ToggleEvent toggleEvent = (ToggleEvent) event;
                for (Object listener : set) {
                    ((CastEvent) listener).onCast(toggleEvent);
                }
                break;
        }
    }

    public CastEventDispatcher(Handler handler) {
        super(handler);
    }
}
