/*
 * Delivers DialogEventType events on the handler thread that EventDispatcher posts to: OPEN goes
 * to onOpen with an app.event.CompleteEvent, and CLOSE goes to onClose with an
 * app.event.ReadyEvent.
 */
package app.events;

import android.os.Handler;

import app.event.CompleteEvent;
import app.event.PlayerEvent;
import app.event.ReadyEvent;

import visitor.CloseEvent;
import visitor.OpenEvent;

import player.events.DialogEventType;

import java.util.Set;

public final class SourceEventDispatcher extends EventDispatcher<DialogEventType> {

    @Override
    final void notifyListeners(DialogEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case OPEN:
                CompleteEvent openEvent = (CompleteEvent) event;
                for (Object listener : set) {
                    ((OpenEvent) listener).onOpen(openEvent);
                }
                break;
            case CLOSE:
                // A CLOSE event of any class other than ReadyEvent throws ClassCastException
                // before any listener runs.
                ReadyEvent closeEvent = (ReadyEvent) event;
                for (Object listener : set) {
                    ((CloseEvent) listener).onClose(closeEvent);
                }
                break;
        }
    }

    public SourceEventDispatcher(Handler handler) {
        super(handler);
    }

}
