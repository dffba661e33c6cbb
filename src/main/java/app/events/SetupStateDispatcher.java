/*
 * Delivers setup-state events on the handler thread that EventDispatcher posts to. SETUP goes to
 * onSetup on PlaybackListener with a SourceSetup, READY goes to onReady, and SETUP_ERROR goes to
 * onSetupError.
 */
package app.events;

import android.os.Handler;

import app.event.CaptionTextEvent;
import app.event.PlayerEvent;
import app.event.VolumeEvent;

import visitor.ReadyEvent;
import visitor.SetupErrorEvent;

import playback.PlaybackListener;
import playback.SourceSetup;

import player.events.SetupEventType;

import java.util.Set;

public final class SetupStateDispatcher extends EventDispatcher<SetupEventType> {

    @Override
    final void notifyListeners(SetupEventType eventType, Set set, PlayerEvent event) {
        switch (eventType) {
            case SETUP:
                // The SETUP payload must be a SourceSetup from the playback package; any other
                // class throws before a listener is called.
                SourceSetup sourceSetup = (SourceSetup) event;
                for (Object listener : set) {
                    ((PlaybackListener) listener).onSetup(sourceSetup);
                }
                break;
            case READY:
                // READY events are cast to VolumeEvent, so the sender must pass that class.
                VolumeEvent readyEvent = (VolumeEvent) event;
                for (Object listener : set) {
                    ((ReadyEvent) listener).onReady(readyEvent);
                }
                break;
            case SETUP_ERROR:
                // SETUP_ERROR payloads are cast to CaptionTextEvent, and the listeners to
                // visitor.SetupErrorEvent.
                CaptionTextEvent errorEvent = (CaptionTextEvent) event;
                for (Object listener : set) {
                    ((SetupErrorEvent) listener).onSetupError(errorEvent);
                }
                break;
        }
    }

    public SetupStateDispatcher(Handler handler) {
        super(handler);
    }

}
