/*
 * Routes transport commands and session updates between MediaSession and MediaController under
 * Robolectric through two process-wide companion registries. RoutedMediaSession.setCallback keeps
 * one callback and its handler in session. RoutedTransportControls posts each command to that
 * handler, so a callback runs only when its looper is idled. Each RoutedMediaController adds
 * itself to controllers when it is constructed, and the session's setPlaybackState and setMetadata
 * push to every controller in that list.
 */
package podcasts

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * Stands for the system's media session service, which Robolectric leaves out: a controller's
 * transport controls reach the session's callback on its handler, and the session's state and
 * metadata reach its controllers, as they do on a device.
 */
@Implements(MediaSession::class)
class RoutedMediaSession : ShadowMediaSession() {

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        // A null callback clears the route, so later commands are dropped; a null handler falls
        // back to the main looper. Only one pair is kept, so the last session to set a callback
        // receives every controller's commands.
        session = callback?.let { it to (handler ?: Handler(Looper.getMainLooper())) }
    }

    @Implementation
    protected fun setPlaybackState(state: PlaybackState?) = RoutedMediaController.controllers.forEach {
        // The state is stored before the callbacks fire, so a callback that reads the controller's
        // state sees the new value.
        it.setPlaybackState(state)
        it.executeOnPlaybackStateChanged(state)
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) = RoutedMediaController.controllers.forEach {
        it.setMetadata(metadata)
        it.executeOnMetadataChanged(metadata)
    }

    companion object {
        var session: Pair<MediaSession.Callback, Handler>? = null
    }
}

@Implements(MediaController::class)
class RoutedMediaController : ShadowMediaController() {

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        controllers.add(this)
    }

    companion object {
        val controllers = mutableListOf<RoutedMediaController>()
    }
}

@Implements(MediaController.TransportControls::class)
class RoutedTransportControls {

    private fun send(call: MediaSession.Callback.() -> Unit) {
        RoutedMediaSession.session?.let { (callback, handler) -> handler.post { callback.call() } }
    }

    @Implementation
    protected fun play() = send { onPlay() }

    @Implementation
    protected fun pause() = send { onPause() }

    /**
     * Bundle.EMPTY replaces null extras, so a callback that declares a non-null Bundle never
     * receives null.
     */
    @Implementation
    protected fun playFromMediaId(mediaId: String, extras: Bundle?) = send { onPlayFromMediaId(mediaId, extras ?: Bundle.EMPTY) }

    @Implementation
    protected fun seekTo(position: Long) = send { onSeekTo(position) }

    @Implementation
    protected fun skipToNext() = send { onSkipToNext() }

    @Implementation
    protected fun skipToPrevious() = send { onSkipToPrevious() }
}
