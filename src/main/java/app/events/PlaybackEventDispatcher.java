/*
 * Maps each playback event type to one listener callback, such as onPlay, onPause, onBuffer or
 * onError. BaseEventDispatcher supplies the type, the listener set and the event through
 * deliverToListeners. Each case pairs a fixed event class with a fixed listener interface; for
 * example, a COMPLETE event must be an app.event.IdleEvent and each listener a CompleteEvent.
 */
package app.events;

import android.os.Handler;

import app.event.ConfigEvent;
import app.event.IdleEvent;
import app.event.LabelEvent;
import app.event.LoadStateEvent;
import app.event.MediaConfigEvent;
import app.event.MediaRequestEvent;
import app.event.PlayerEvent;
import app.event.PositionEvent2;
import app.event.SetupErrorEvent;
import app.event.TimeEvent;

import visitor.BufferEvent;
import visitor.CompleteEvent;
import visitor.ErrorEvent;
import visitor.FirstFrameEvent;
import visitor.PauseEvent;
import visitor.PlayEvent;
import visitor.PlaybackRateChangedEvent;
import visitor.WarningEvent;

import player.events.PlaybackEventType;

import java.util.Set;

public final class PlaybackEventDispatcher extends BaseEventDispatcher<PlaybackEventType> {

    @Override
    final void deliverToListeners(PlaybackEventType eventType, Set set, PlayerEvent event) {
        // Each case casts the event once before its loop, so an event of the wrong class throws
        // ClassCastException before any listener runs. A listener of the wrong interface throws
        // inside the loop, after the listeners before it have already been called.
        switch (eventType) {
            case PLAY:
                // PLAY carries a MediaRequestEvent, so the dispatcher of this type must pass that
                // class.
                MediaRequestEvent mediaRequestEvent = (MediaRequestEvent) event;
                for (Object listener : set) {
                    ((PlayEvent) listener).onPlay(mediaRequestEvent);
                }
                break;
            case PAUSE:
                MediaConfigEvent mediaConfigEvent = (MediaConfigEvent) event;
                for (Object listener : set) {
                    ((PauseEvent) listener).onPause(mediaConfigEvent);
                }
                break;
            case BUFFER:
                LoadStateEvent bufferEvent = (LoadStateEvent) event;
                for (Object listener : set) {
                    ((BufferEvent) listener).onBuffer(bufferEvent);
                }
                break;
            case IDLE:
                ConfigEvent configEvent = (ConfigEvent) event;
                // The package is written out because the imported app.event.IdleEvent names the
                // COMPLETE event class, not this listener interface.
                for (Object listener : set) {
                    ((visitor.IdleEvent) listener).onIdle(configEvent);
                }
                break;
            case COMPLETE:
                // This IdleEvent is the imported app.event class, used as the COMPLETE payload.
                IdleEvent idleEvent = (IdleEvent) event;
                for (Object listener : set) {
                    ((CompleteEvent) listener).onComplete(idleEvent);
                }
                break;
            case FIRST_FRAME:
                PositionEvent2 positionEvent = (PositionEvent2) event;
                for (Object listener : set) {
                    ((FirstFrameEvent) listener).onFirstFrame(positionEvent);
                }
                break;
            case ERROR:
                SetupErrorEvent errorEvent = (SetupErrorEvent) event;
                for (Object listener : set) {
                    ((ErrorEvent) listener).onError(errorEvent);
                }
                break;
            case WARNING:
                LabelEvent warningEvent = (LabelEvent) event;
                for (Object listener : set) {
                    ((WarningEvent) listener).onWarning(warningEvent);
                }
                break;
            case PLAYBACK_RATE_CHANGED:
                // Rate changes arrive as TimeEvent objects, so any other event class throws here.
                TimeEvent rateChangeEvent = (TimeEvent) event;
                for (Object listener : set) {
                    ((PlaybackRateChangedEvent) listener).onPlaybackRateChanged(rateChangeEvent);
                }
                break;
        }
    }

    public PlaybackEventDispatcher(Handler handler,
                                   PlaylistEventDispatcher playlistEventDispatcher,
                                   MediaDispatcher mediaDispatcher) {
        // ERROR and WARNING are the only two types handed to the base constructor, whereas the
        // metadata and seek dispatchers pass none.
        super(handler,
                playlistEventDispatcher,
                mediaDispatcher,
                new PlaybackEventType[]{PlaybackEventType.ERROR, PlaybackEventType.WARNING});
    }

}
