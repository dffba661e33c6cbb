/*
 * Connects an activity to the podcast playback service through a media browser and mirrors the
 * session's playback state onto the host's playback controls. create builds the browser once and
 * start connects it. On connection, the browser callback builds a session controller, attaches it
 * to the activity and registers the state callback; stop unregisters it and disconnects. Each
 * metadata or playback-state change re-reads the activity's controller and then shows or hides the
 * controls. Subscribers to onConnected receive one signal per completed connection.
 */
package app.player3

import android.app.Activity
import android.content.ComponentName
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.coroutines.emitWhenSubscribedTo
import com.jaltevio.podcast.service.PodcastsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import podcast.MediaBrowserHost

class PodcastMediaController constructor(private val mediaBrowserActivity: MediaBrowserHost) :
    MediaController {

    /**
     * Null until create runs; start and stop do nothing to the browser while it is null.
     */
    override var mediaBrowser: MediaBrowserCompat? = null
        private set
    /**
     * Emits a bare signal object each time a controller connects; it carries no state data.
     */
    private val stateFlow = MutableSharedFlow<Any>()
    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            Logger.instance.log("#onMetadataChanged %s", metadata)
            // Active playback shows the playback controls; a stopped or errored session hides them.
            if (checkPlaybackActive()) {
                updateUi()
            } else {
                resetUi()
            }
        }

        // The state parameter is not used; checkPlaybackActive reads the state from the activity's
        // controller instead.
        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            Logger.instance.log("#onPlaybackStateChanged %s", state)
            if (checkPlaybackActive()) {
                updateUi()
            } else {
                resetUi()
            }
        }
    }

    private val browserCallback: MediaBrowserCompat.ConnectionCallback =
        object : MediaBrowserCompat.ConnectionCallback() {

            override fun onConnected() {
                Logger.instance.log("onConnected")
                try {
                    // mediaBrowser is set by create before start can connect, so the non-null
                    // assertion holds when this callback runs.
                    connectController(mediaBrowser!!.sessionToken)
                } catch (e: RemoteException) {
                    Logger.instance.error(e, "could not connect media controller")
                }
            }
        }

    private fun connectController(token: MediaSessionCompat.Token) {
        val activity = mediaBrowserActivity.activity
        val mediaController = MediaControllerCompat(activity, token)
        // Attaching the controller to the activity is what lets checkPlaybackActive and stop find
        // it later through getMediaController.
        MediaControllerCompat.setMediaController(activity, mediaController)
        mediaController.registerCallback(controllerCallback)
        // Subscribers and the host are notified only after the controller is attached and its
        // callback registered.
        onMediaControllerConnected()
    }

    private fun onMediaControllerConnected() {
        // The emit runs in a coroutine because emitting to a shared flow suspends.
        CoroutineScope(Dispatchers.Main).launch {
            stateFlow.emitWhenSubscribedTo(Any())
        }
        mediaBrowserActivity.onMiniPlayerFragmentConnected()
    }

    /**
     * Returns false when no controller is attached, it has no token or no playback state, or the
     * state is NONE, STOPPED or ERROR; any other state, for example PLAYING or PAUSED, counts as
     * active.
     */
    private fun checkPlaybackActive(): Boolean {
        val controller =
            MediaControllerCompat.getMediaController(mediaBrowserActivity.activity)
        return when (controller?.sessionToken == null || controller.playbackState == null) {
            true -> false
            else -> when (controller.playbackState.state) {
                PlaybackStateCompat.STATE_NONE,
                PlaybackStateCompat.STATE_STOPPED,
                PlaybackStateCompat.STATE_ERROR -> false
                else -> true
            }
        }
    }

    override fun create() {
        val activity = mediaBrowserActivity.activity
        val serviceComponent = ComponentName(activity, PodcastsService::class.java)
        // The guard stops a repeated create from replacing a browser that may already be
        // connected.
        if (mediaBrowser == null) {
            mediaBrowser =
                MediaBrowserCompat(activity, serviceComponent, browserCallback, null)
        }
    }

    override fun start() {
        try {
            val mediaBrowser = mediaBrowser
            // connect is skipped if the browser is already connected; an IllegalStateException
            // from connect is only logged at debug level.
            if (mediaBrowser != null && !mediaBrowser.isConnected) mediaBrowser.connect()
        } catch (e: IllegalStateException) {
            Logger.instance.debug(e)
        }
    }

    override fun stop() {
        // The callback is unregistered before disconnecting, so state changes no longer reach the
        // host's controls.
        MediaControllerCompat.getMediaController(mediaBrowserActivity.activity)
            ?.unregisterCallback(controllerCallback)
        val mediaBrowser = mediaBrowser
        // The browser object is kept, so a later start can reconnect without another create.
        if (mediaBrowser != null && mediaBrowser.isConnected) mediaBrowser.disconnect()
    }

    private fun updateUi() {
        mediaBrowserActivity.showPlaybackControls()
    }

    private fun resetUi() {
        mediaBrowserActivity.hidePlaybackControls()
    }

    override fun destroy() {
    }

    /**
     * Returns a read-only view, so callers can collect but not emit.
     */
    override fun onConnected(): Flow<Any> {
        return stateFlow.asSharedFlow()
    }

}
