/*
 * Delivers control events to their listeners for EventDispatcher, which is given the Handler.
 * notifyListeners picks a branch by event type, casts the event to the class that type carries,
 * and passes it to every listener in the set through that type's callback. The three types lead to
 * the controls, display-click and control-bar visibility callbacks.
 */
package app.events;

import android.os.Handler;

import app.event.ControlsVisibleEvent;
import app.event.FullscreenChangeEvent;
import app.event.PlaybackStartEvent;
import visitor.ControlbarVisibilityEvent;
import visitor.ControlsEvent;
import visitor.DisplayClickEvent;
import app.event.PlayerEvent;

import player.events.ControlEventType;

import java.util.Set;

public final class ControlEventDispatcher extends EventDispatcher<ControlEventType> {

    @Override
    final void notifyListeners(ControlEventType eventType, Set set, PlayerEvent event) {
        // For each case, the event and every listener in the set must be of the types cast to, or
        // a ClassCastException stops delivery partway through the set. Any other event type
        // reaches no listener.
        switch (eventType) {
            case CONTROLS:
                FullscreenChangeEvent fullscreenChangeEvent = (FullscreenChangeEvent) event;
                for (Object listener : set) {
                    ((ControlsEvent) listener).onControls(fullscreenChangeEvent);
                }
                break;
            case DISPLAY_CLICK:
                PlaybackStartEvent playbackStartEvent = (PlaybackStartEvent) event;
                for (Object listener : set) {
                    ((DisplayClickEvent) listener).onPlaybackStartEvent(playbackStartEvent);
                }
                break;
            case CONTROLBAR_VISIBILITY:
                ControlsVisibleEvent controlsVisibleEvent = (ControlsVisibleEvent) event;
                for (Object listener : set) {
                    ((ControlbarVisibilityEvent) listener).onControlBarVisibility(controlsVisibleEvent);
                }
                break;
        }
    }

    public ControlEventDispatcher(Handler handler) {
        super(handler);
    }
}
