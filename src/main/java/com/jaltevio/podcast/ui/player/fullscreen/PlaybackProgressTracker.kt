/*
 * Relays a media controller's metadata and playback-state callbacks to one ProgressCallback, and
 * while playback is in STATE_PLAYING it sends an estimated position about once a second.
 * Controller events pass through handleMetadata and handlePlaybackState, and both forward to
 * clientCallback. handlePlaybackState also starts or stops the repeating ticker and stores the
 * latest state in playbackState. The ticker runs on a single scheduler thread, but each tick only
 * posts progressRunnable to the main looper, so notifyProgress reads playbackState on the main
 * thread. attach must come first because it sets clientCallback. release is final: after it,
 * startProgressTicker schedules nothing.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_CONNECTING
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import timber.log.Timber

class PlaybackProgressTracker {
    companion object {
        /**
         * Milliseconds before the first tick after a start.
         */
        private const val INITIAL_DELAY = 100L
        /**
         * Milliseconds between ticks.
         */
        private const val PROGRESS_UPDATE_INTERNAL = 1000L
    }

    interface ProgressCallback {
        fun onProgressChanged(position: Int)
        fun onMetadataChanged(metadata: MediaMetadataCompat?)
        fun onPlaybackStateChanged(state: PlaybackStateCompat?)
        fun onConnected()
    }

    /**
     * Ticks are posted here, so onProgressChanged is always delivered on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * The current repeating task, or null before the first start. Each start replaces it.
     */
    private var progressFuture: ScheduledFuture<*>? = null
    /**
     * The last non-null state seen by handlePlaybackState. It stays null until the first one
     * arrives, and until then notifyProgress does nothing.
     */
    private var playbackState: PlaybackStateCompat? = null

    /**
     * Set only by attach. Any callback path reached before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clientCallback: ProgressCallback

    /**
     * Kept as one instance so that detach can remove posts still waiting in mainHandler.
     */
    private val progressRunnable = Runnable {
        notifyProgress()
    }

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            this@PlaybackProgressTracker.handleMetadata(metadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            Timber.d("onPlaybackStateChanged %s", state)
            this@PlaybackProgressTracker.handlePlaybackState(state)
        }
    }

    private fun handlePlaybackState(state: PlaybackStateCompat?) {
        if (state == null) return
        playbackState = state
        when (state.j()) {
            STATE_NONE, STATE_STOPPED, STATE_PAUSED -> stopProgressTicker()
            STATE_PLAYING -> startProgressTicker()
            // Loading states also stop the ticker, so the reported position stays still until
            // STATE_PLAYING returns.
            STATE_BUFFERING, STATE_CONNECTING -> stopProgressTicker()
            else -> Timber.d("Unhandled state %s", state.j())
        }
        // Every non-null state reaches the client after the ticker has been adjusted, including
        // states that are only logged.
        clientCallback.onPlaybackStateChanged(state)
    }

    /**
     * Without a stored state, no progress is sent. When j() is STATE_PLAYING, the position is
     * estimated from the stored state. For example, i() = 30000, 2500 ms since f(), and speed 1.5
     * give 30000 + 3750 = 33750.
     */
    private fun notifyProgress() {
        playbackState?.let { playbackState ->
            var currentPosition = playbackState.i()
            if (this.playbackState!!.j() == PlaybackStateCompat.STATE_PLAYING) {
                // Calculate the elapsed time between the last position update and now and unless
                // paused, we can assume (delta * speed) + current position is approximately the
                // latest position. This ensure that we do not repeatedly call the getPlaybackState()
                // on MediaControllerCompat.
                val timeDelta = SystemClock.elapsedRealtime() - playbackState.f()
                // The delta becomes an Int before the multiply, and the Float product is truncated
                // toward zero by toLong.
                currentPosition += (timeDelta.toInt() * playbackState.playbackSpeed).toLong()
            }

            clientCallback.onProgressChanged(currentPosition.toInt())
        }
    }

    /**
     * Null metadata is dropped, so the client never receives null here.
     */
    private fun handleMetadata(metadata: MediaMetadataCompat?) {
        if (metadata != null) {
            clientCallback.onMetadataChanged(metadata)
        }
    }

    /**
     * The callback is stored even when the controller is null, but then nothing else happens, not
     * even onConnected. The initial state is replayed only when metadata is present.
     */
    fun attach(mediaController: MediaControllerCompat?, callback: ProgressCallback) {
        clientCallback = callback
        if (mediaController != null) {
            val state = mediaController.playbackState
            val metadata = mediaController.metadata
            if (metadata != null) {
                handleMetadata(metadata)
                handlePlaybackState(state)
                // Sends a position at once, so the client need not wait 100 ms for the first tick.
                notifyProgress()
                // handlePlaybackState has just stopped the ticker for STATE_BUFFERING, so this
                // restart means buffering at attach time leaves the ticker running.
                if (state != null && (state.j() == STATE_PLAYING || state.j() == STATE_BUFFERING)) {
                    startProgressTicker()
                }
            }

            mediaController.h(controllerCallback)
            // Sent whenever the controller is non-null, whether or not metadata was replayed.
            clientCallback.onConnected()
        }
    }

    fun startProgressTicker() {
        // Cancelling first keeps repeated starts from leaving two schedules running.
        stopProgressTicker()
        // Scheduling on a shut-down executor would throw RejectedExecutionException, so after
        // release this does nothing.
        if (!executor.isShutdown) {
            progressFuture = executor.scheduleAtFixedRate(
                { mainHandler.post(progressRunnable) },
                INITIAL_DELAY, PROGRESS_UPDATE_INTERNAL, TimeUnit.MILLISECONDS
            )
        }
    }

    fun stopProgressTicker() {
        // cancel(false) lets a tick already in progress finish. A runnable already posted may
        // still run unless detach removes it.
        progressFuture?.cancel(false)
    }

    /**
     * Unregisters and stops the ticker; the executor keeps running and the callback stays set.
     */
    fun detach(mediaController: MediaControllerCompat?) {
        stopProgressTicker()
        // Drops any tick already queued on the main thread, so no progress arrives after detach.
        mainHandler.removeCallbacks(progressRunnable)
        if (mediaController != null) {
            mediaController.k(controllerCallback)
        }
    }

    /**
     * Ends the scheduler thread; the tracker's ticker cannot start again after this.
     */
    fun release() {
        executor.shutdownNow()
    }

}
