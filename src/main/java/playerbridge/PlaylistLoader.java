/*
 * Bridge for playback warnings and errors that routes every event, whether it comes from
 * JavaScript or from warn, warnWithCode or error, through dispatchDiagnostic before listeners see
 * it. That step rebuilds warnings and coded errors with the session last given to setPlayer. For a
 * coded error, it also pulls the matching exception out of the shared ExceptionStore. Until
 * setPlayer runs, the rebuilt events carry a null session.
 */
package playerbridge;

import android.os.Handler;
import android.webkit.WebView;

import player.ErrorType;

import app.event.LabelEvent;
import app.event.PlayerEvent;
import app.event.SetupErrorEvent;

import app.events.EventDispatcher;

import player.events.ErrorCodeException;
import player.events.PlaybackEventType;

import player.events2.EventMapper;
import player.events2.ExceptionStore;

/**
 * Publishes warnings and errors as {@link PlaybackEventType}s to listeners.
 */
public final class PlaylistLoader extends PlayerEventBridge {
    private ErrorType playerSession;
    /**
     * Exceptions keyed by error code; an entry is removed when used, so each stored exception is
     * attached to at most one error.
     */
    public ExceptionStore errorRegistry;

    public PlaylistLoader(Handler callbackHandler,
                          Handler registrationProvider,
                          WebView webView,
                          String interfaceName,
                          EventMapper<PlaybackEventType> eventDispatcher,
                          EventDispatcher<PlaybackEventType>[] listeners,
                          ExceptionStore errorRegistry) {
        super(callbackHandler, registrationProvider, webView, interfaceName, PlaybackEventType.class, eventDispatcher, listeners);
        this.errorRegistry = errorRegistry;
    }

    private void dispatchDiagnostic(PlaybackEventType eventType, PlayerEvent playerEvent) {
        if (playerEvent instanceof ErrorCodeException) {
            ErrorCodeException playerSessionDiagnostic = (ErrorCodeException) playerEvent;
            int errorCode = playerSessionDiagnostic.errorCode;
            // Code -1 skips the lookup and gives a null cause. For code 102, the stored exception
            // becomes the cause and its entry is removed; with no entry, the cause is null.
            Exception remove = (errorCode == -1)?null:errorRegistry.exceptions.remove(Integer.valueOf(errorCode));
            playerEvent = new SetupErrorEvent(
                    playerSession,
                    playerSessionDiagnostic.getMessage(),
                    remove,
                    playerSessionDiagnostic.getCode());
        } else if (playerEvent instanceof LabelEvent) {
            LabelEvent labelEvent = (LabelEvent) playerEvent;
            // Rebuilt only to swap in the current session, keeping message and code.
            playerEvent = new LabelEvent(playerSession, labelEvent.getMessage(), labelEvent.getCode());
        }
        // Calls super directly because this class's override routes back into this method, which
        // would otherwise recurse without end.
        super.notifyListeners(eventType, playerEvent);
    }

    public final void warn(String message) {
        LabelEvent event = new LabelEvent(playerSession, message);
        dispatchDiagnostic(PlaybackEventType.WARNING, event);
    }

    public final void warnWithCode(String message, int errorCode) {
        LabelEvent event = new LabelEvent(playerSession, message, errorCode);
        dispatchDiagnostic(PlaybackEventType.WARNING, event);
    }

    public final void error(String message, Exception cause, int errorCode) {
        SetupErrorEvent error = new SetupErrorEvent(playerSession, message, cause, errorCode);
        dispatchDiagnostic(PlaybackEventType.ERROR, error);
    }

    @Override
    protected final void notifyListeners(Enum eventType, PlayerEvent playerEvent) {
        // The cast holds because the constructor fixes the enum to PlaybackEventType; events
        // parsed from JavaScript take the same path as native ones.
        dispatchDiagnostic((PlaybackEventType) eventType, playerEvent);
    }

    @Override
    public final void setPlayer(ErrorType playerSession) {
        // The mapper is updated first, then the session that dispatchDiagnostic stamps on rebuilt
        // events.
        super.setPlayer(playerSession);
        this.playerSession = playerSession;
    }
}
