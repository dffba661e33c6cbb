/*
 * Delivers VIEWABLE events only when the event's active flag equals the last value passed to
 * setViewable. The check runs inside notifyListeners, on the handler thread after the post, so a
 * setViewable call made between dispatchEvent and delivery decides the outcome.
 */
package app.events;

import android.os.Handler;

import app.event.FlagEvent;
import app.event.PlayerEvent;

import visitor.ViewableEvent;

import viewability.HeadingType;

import player.events.ViewabilityEventType;

import java.util.Set;

public final class ViewabilityEventDispatcher extends EventDispatcher<ViewabilityEventType> implements HeadingType.ViewabilityListener {

    /**
     * Stays null until setViewable is first called, and while it is null every VIEWABLE event is
     * dropped.
     */
    private Boolean viewable = null;

    @Override
    final void notifyListeners(ViewabilityEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case VIEWABLE:
                FlagEvent viewableEvent = (FlagEvent) event;
                // Only forward events that match the last reported viewability.
                if (viewable != null && viewableEvent.getActive() == viewable) {
                    for (Object listener : set) {
                        ((ViewableEvent) listener).onViewable(viewableEvent);
                    }
                }
                break;
        }
    }

    public ViewabilityEventDispatcher(Handler handler) {
        super(handler);
    }

    @Override
    public final void setViewable(boolean viewable) {
        // Only this setter changes the filter value used in notifyListeners.
        this.viewable = viewable;
    }
}
