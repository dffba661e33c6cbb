/*
 * Routes the three caption event types, casting the event and each listener to the classes that
 * the type pairs with. Unmatched types are dropped.
 */
package app.events;

import android.os.Handler;

import app.event.PositionEvent;
import app.event.TrackListEvent;
import visitor.CaptionTextEvent;
import visitor.CaptionsChangedEvent;
import visitor.CaptionsListEvent;
import app.event.PlayerEvent;

import player.events.CaptionEventType;

import java.util.Set;

public final class CaptionEventDispatcher extends EventDispatcher<CaptionEventType> {

    @Override
    final void notifyListeners(CaptionEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case CAPTIONS_LIST:
                // Fully qualified because the listener interface, visitor.CaptionsListEvent,
                // shares its simple name.
                app.event.CaptionsListEvent captionsListEvent = (app.event.CaptionsListEvent) event;
                // A listener of any other interface throws ClassCastException and skips the rest
                // of the set.
                for (Object listener : set) {
                    ((CaptionsListEvent) listener).onCaptionsList(captionsListEvent);
                }
                break;
            case CAPTIONS_CHANGED:
                // CAPTIONS_CHANGED must carry a PositionEvent for onCaptionsChanged.
                PositionEvent positionEvent = (PositionEvent) event;
                for (Object listener : set) {
                    ((CaptionsChangedEvent) listener).onCaptionsChanged(positionEvent);
                }
                break;
            case CAPTION_TEXT:
                // CAPTION_TEXT listeners receive a TrackListEvent through onTrackListEvent, not
                // through a method named for caption text.
                TrackListEvent trackListEvent = (TrackListEvent) event;
                for (Object listener : set) {
                    ((CaptionTextEvent) listener).onTrackListEvent(trackListEvent);
                }
                break;
        }
    }

    public CaptionEventDispatcher(Handler handler) {
        super(handler);
    }
}
