/*
 * Delivers FULLSCREEN events on the base class's handler thread, casting the event to EnabledEvent
 * and each registered listener to FullscreenEvent before calling onFullscreen.
 */
package app.events;

import android.os.Handler;

import app.event.EnabledEvent;
import app.event.PlayerEvent;

import visitor.FullscreenEvent;

import player.events.FullscreenEventType;

import java.util.Set;

public final class FullscreenEventDispatcher extends EventDispatcher<FullscreenEventType> {

    @Override
    final void notifyListeners(FullscreenEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case FULLSCREEN:
                EnabledEvent fullscreenEvent = (EnabledEvent) event;
                // A listener that does not implement FullscreenEvent throws ClassCastException
                // here, after earlier listeners in the set were already called.
                for (Object listener : set) {
                    ((FullscreenEvent) listener).onFullscreen(fullscreenEvent);
                }
                break;
        }
    }

    public FullscreenEventDispatcher(Handler handler) {
        super(handler);
    }

}
