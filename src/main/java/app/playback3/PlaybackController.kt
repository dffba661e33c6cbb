/*
 * Connects media session commands to a Playback engine and a PlayQueue. MediaSessionCallback turns
 * play, pause, skip, seek and play-from-id requests into queue moves and handle*Request calls. The
 * controller registers itself as the Playback callback in init, so it can advance the queue when a
 * track completes. State changes end in updatePlaybackState, which builds a PlaybackStateCompat
 * from the engine state, position, available actions and active queue item, and hands it to
 * ServiceCallback. Listening events go to the optional ProgressTracker, and construction needs a
 * non-null playback because init dereferences it with !!.
 */
package app.playback3

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import analytics.contract.ProgressTracker
import logging.Logger
import podcast.media.PodcastsProvider
import catalog.MediaCallback
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class PlaybackController(
    private val serviceCallback: ServiceCallback,
    private val podcastsProvider: PodcastsProvider,
    private val queueManager: PlayQueue,
    val playback: Playback?,
    private val podcastAnalytics: ProgressTracker?,
) : Playback.Callback {

    private val sessionCallback = MediaSessionCallback()

    interface ServiceCallback {
        fun onPlaybackStarted()
        fun onPlaybackPaused()
        fun onStopForegroundRequest()
        fun onPlaybackStateUpdated(newState: PlaybackStateCompat?)
    }

    fun getSessionCallback(): MediaSessionCompat.Callback {
        return sessionCallback
    }

    /**
     * Reports CONNECTING while the provider is still initializing, instead of whatever state the
     * engine holds.
     */
    private val currentState: Int
        get() = if (podcastsProvider.isInitializing) {
            PlaybackStateCompat.STATE_CONNECTING
        } else {
            playback!!.getState()
        }

    /**
     * The two masks differ only in offering PAUSE while playing and PLAY otherwise; skip, seek,
     * toggle and play-from-id are always advertised.
     */
    private val availableActions: Long
        get() {
            return if (playback!!.isPlaying) {
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_PAUSE
            } else {
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_PLAY
            }
        }

    private fun reportPosition() {
        if (podcastAnalytics != null) {
            val positionMs = playback!!.currentPosition
            // Listened minutes rounded up to the next multiple of five
            val nearestFive = ceil(TimeUnit.MILLISECONDS.toMinutes(positionMs) / 5f) * 5f
            podcastAnalytics.onProgress(nearestFive.toInt())
        }
    }

    private fun reportEmpty() {
        if (podcastAnalytics != null) {
            // True when there is no playback or when it sits at position 0.
            val position = playback == null || playback.currentPosition == 0L
            podcastAnalytics.onFullscreenChanged(position)
        }
    }

    private fun trackCompletion() {
        podcastAnalytics?.onPause()
    }

    private fun trackSeek() {
        podcastAnalytics?.onReplay()
    }

    private fun trackNext() {
        podcastAnalytics?.onBuffer()
    }

    private fun trackPrevious() {
        podcastAnalytics?.onEnd()
    }

    override fun onCompletion() {
        Logger.d("onCompletion")
        // The media player finished playing the current song, so we go ahead and start the next.
        if (queueManager.skipBy(1)) {
            handlePlayRequest()
            queueManager.updateCurrentMetadata()
        } else {
            // If skipping was not possible, we stop and release the resources:
            handleStopRequest(null)
        }
        trackCompletion()
    }

    /**
     * Handle a request to play music
     */
    @SuppressLint("WrongConstant")
    fun handlePlayRequest() {
        Logger.d("handlePlayRequest: mState=%s", currentState)
        // With nothing selected, the request is dropped without publishing any state.
        val currentMusic = queueManager.getCurrentItem() ?: return
        val inValid = currentMusic.description.mediaUri == null
        if (inValid) {
            updatePlaybackState(
                PlayerError.create(
                    PlaybackStateCompat.ERROR_CODE_APP_ERROR,
                    "Could not get podcast url"
                )
            )
            return
        }
        // The state is published before play is called; the engine's later changes arrive through
        // onPlaybackStateChanged.
        updatePlaybackState(null)
        serviceCallback.onPlaybackStarted()
        playback!!.play(currentMusic)
    }

    /**
     * Handle a request to pause music
     */
    fun handlePauseRequest() {
        Logger.d("handlePauseRequest: mState=%s", currentState)
        if (playback!!.isPlaying) {
            playback.pause()
            serviceCallback.onPlaybackPaused()
        }
    }

    /**
     * Handle a request to stop music
     */
    fun handleStopRequest(error: PlayerError?) {
        Logger.d("handleStopRequest: mState=%s, error=%s", currentState, error)
        playback!!.stop(true)
        // Stopping sends the service the same onPlaybackPaused notification that a pause does.
        serviceCallback.onPlaybackPaused()
        updatePlaybackState(error)
    }

    fun updatePlaybackState(error: PlayerError?) {
        Logger.d(
            "updatePlaybackState, playback state=%s, provider state=%s, error=%s",
            currentState,
            podcastsProvider.state,
            error?.message ?: "null"
        )
        // Position is read only from a connected playback; otherwise the session gets
        // PLAYBACK_POSITION_UNKNOWN.
        val position: Long = if (playback != null && playback.isConnected) {
            playback.currentPosition
        } else {
            PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
        }
        val state = PlaybackStateCompat.Builder()
            .setActions(availableActions)
        var s = currentState
        // An error overrides the engine's state, so clients see STATE_ERROR together with the code
        // and message.
        if (error != null) {
            state.setErrorMessage(error.code, error.message)
            s = PlaybackStateCompat.STATE_ERROR
        }
        // Speed 1.0 and the elapsedRealtime timestamp let session clients extrapolate the position
        // during playback without further updates.
        state.setState(s, position, 1.0f, SystemClock.elapsedRealtime())
        val currentMusic = queueManager.getCurrentItem()
        if (currentMusic != null) {
            state.setActiveQueueItemId(currentMusic.queueId)
        }
        serviceCallback.onPlaybackStateUpdated(state.build())
        if (s == PlaybackStateCompat.STATE_PLAYING ||
            s == PlaybackStateCompat.STATE_PAUSED
        ) {
            serviceCallback.onStopForegroundRequest()
        }
    }

    override fun onError(error: PlayerError) {
        updatePlaybackState(error)
    }

    override fun onPlaybackStateChanged(state: Int) {
        // The reported state value is unused; currentState is read back from the playback instead.
        updatePlaybackState(null)
    }

    init {
        // Registers this controller to receive the Playback.Callback events handled above,
        // including onCompletion.
        playback!!.setCallback(this)
    }

    /**
     * Media session callbacks that drive playback.
     */
    private inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            Logger.d("onPlay")
            // A play command with no current item first builds a random queue to start from.
            if (queueManager.getCurrentItem() == null) {
                queueManager.setRandomQueue()
            }
            handlePlayRequest()
            reportEmpty()
        }

        override fun onSkipToQueueItem(queueId: Long) {
            Logger.d("onSkipToQueueItem: %s", queueId)
            // Only moves the selection and pushes metadata; playback is not restarted on the new
            // item here.
            queueManager.selectByQueueId(queueId)
            queueManager.updateCurrentMetadata()
        }

        override fun onSeekTo(position: Long) {
            Logger.d("onSeekTo: %s", position)
            playback!!.seekTo(position)
            trackSeek()
        }

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            Logger.d(
                "onPlayFromMediaId mediaId: %s, state=%s, extras=%s", mediaId, currentState,
                extras
            )
            // Before the catalogue is loaded, the request is deferred. The media id is captured in
            // the callback and played once retrieval succeeds, and the immediate
            // updatePlaybackState publishes CONNECTING if the provider reports it is initializing.
            if (!podcastsProvider.isInitialized) {
                // Load the media first and play once it has been retrieved
                podcastsProvider.retrieveMediaAsync(object : MediaCallback {
                    override fun onResult(success: Boolean) {
                        this@MediaSessionCallback.onMediaRetrieved(success, mediaId)
                    }
                })
                updatePlaybackState(null)
                return
            }
            playMediaId(mediaId)
        }

        private fun onMediaRetrieved(success: Boolean, mediaId: String) {
            Logger.d("#onMediaRetrieved: success=%s", success)
            if (success) {
                playMediaId(mediaId)
            } else {
                updatePlaybackState(unableToRetrieveError())
            }
        }

        private fun playMediaId(mediaId: String) {
            queueManager.setQueueFromMusic(mediaId)
            handlePlayRequest()
            reportEmpty()
        }

        override fun onPause() {
            Logger.d("pause. current state=%s", currentState)
            handlePauseRequest()
            reportPosition()
        }

        override fun onStop() {
            Logger.d("stop. current state=%s", currentState)
            handleStopRequest(null)
            reportPosition()
        }

        override fun onSkipToNext() {
            Logger.d("onSkipToNext")
            // Because skipBy wraps, this fails only on an empty queue or a rejected index. The
            // updateCurrentMetadata call below then sends onQueueEmpty when nothing is selected.
            if (queueManager.skipBy(1)) {
                handlePlayRequest()
            } else {
                handleStopRequest(PlayerError.create(
                    PlaybackStateCompat.ERROR_CODE_SKIP_LIMIT_REACHED,
                    "Cannot skip"
                ))
            }
            queueManager.updateCurrentMetadata()
            trackNext()
        }

        override fun onSkipToPrevious() {
            Logger.d("onSkipToPrevious")
            // At index 0, skipBy(-1) computes -1 and fails. That falls through to the seek branch,
            // which restarts the current item instead of wrapping to the last one.
            if (queueManager.skipBy(-1)) {
                handlePlayRequest()
            } else if (queueManager.currentIndex == 0) {
                // If we can't skip and we are at the beginning, seek to 0
                onSeekTo(0)
            } else {
                handleStopRequest(PlayerError.create(
                    PlaybackStateCompat.ERROR_CODE_SKIP_LIMIT_REACHED,
                    "Cannot skip"
                ))
            }
            queueManager.updateCurrentMetadata()
            trackPrevious()
        }

        private fun unableToRetrieveError(): PlayerError {
            return PlayerError.create(
                PlaybackStateCompat.ERROR_CODE_APP_ERROR,
                "Unable to retrieve metadata")
        }
    }
}
