/*
 * Routes connection session events to typed listener callbacks: OPEN goes to onOpenSession, CLOSE
 * to onCloseSession and PLAY to onPlaySession. EventDispatcher.dispatchEvent looks up the listener
 * set by the type's ordinal, returns early when it is empty, and otherwise posts notifyListeners
 * onto the constructor's Handler, so these loops run on that handler's thread.
 */
package app.events;

import android.os.Handler;

import app.event.ItemStartEvent;
import app.event.PlayerEvent;
import app.event.PlaylistLoadEvent;
import app.event.WarningEvent;

import visitor.CloseSessionEvent;
import visitor.OpenSessionEvent;
import visitor.PlaySessionEvent;

import player.events.SessionEventType;

import java.util.Set;

public final class ConnectionEventDispatcher extends EventDispatcher<SessionEventType> {

    @Override
    final void notifyListeners(SessionEventType eventType, Set set, PlayerEvent event) {
        // Each case casts the event once before its loop, so an event of the wrong class throws
        // ClassCastException before any listener runs.
        switch (eventType) {
            case OPEN:
                PlaylistLoadEvent openSessionEvent = (PlaylistLoadEvent) event;
                for (Object listener : set) {
                    ((OpenSessionEvent) listener).onOpenSession(openSessionEvent);
                }
                break;
            case CLOSE:
                WarningEvent closeSessionEvent = (WarningEvent) event;
                for (Object listener : set) {
                    ((CloseSessionEvent) listener).onCloseSession(closeSessionEvent);
                }
                break;
            case PLAY:
                ItemStartEvent playSessionEvent = (ItemStartEvent) event;
                for (Object listener : set) {
                    ((PlaySessionEvent) listener).onPlaySession(playSessionEvent);
                }
                break;
        }
    }

    /**
     * The handler decides the thread that every callback below runs on.
     */
    public ConnectionEventDispatcher(Handler handler) {
        super(handler);
    }

}
