/*
 * Turns player intents into transport-control calls and tracker commands, and turns tracker
 * callbacks into ViewState messages (dispatch) and PlayerSideEffect labels (publish).
 * SetupPodcastPlayer stores the description, card flag and image width. LoadPodcast then attaches
 * the tracker with progressCallback, which relies on those stored values to match media ids and
 * size cover images. The shared openedFromCard flag puts the player in a read-only mode: progress
 * and state callbacks are ignored, and the first play press plays the stored media id instead of
 * toggling. dispose releases the tracker's scheduler thread.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.text.format.DateUtils
import analytics.contract.ProgressTracker
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayer.Label as PlayerAction
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayer.Intent2 as PlayerIntent
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayer.PlayerSideEffect
import com.jaltevio.podcast.ui.player.fullscreen.PlayerMessage as ViewState
import app.player3.PlayerErrorMessageProvider
import podcast.data.ImageUrlProcessor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.util.Date
import timber.log.Timber

class PodcastPlayerExecutor(
    private val analytics: ProgressTracker,
    private val imageUrlProcessor: ImageUrlProcessor,
    val errorMapper: PlayerErrorMessageProvider,
    val mainContext: CoroutineDispatcher
) : CoroutineExecutor<PlayerIntent, PodcastPlayerAction, PlayerAction, ViewState, PlayerSideEffect>(mainContext) {

    /**
     * One tracker per executor. After dispose releases it, its ticker cannot start again.
     */
    private var progressTracker: PlaybackProgressTracker = PlaybackProgressTracker()
    /**
     * Default-locale date format for the episode timestamp read in onMetadataChanged.
     */
    private val dateFormat: DateFormat = DateFormat.getDateInstance()

    /**
     * True while in read-only mode. It is cleared by the first play press or by metadata whose
     * media id matches the stored description.
     */
    private var openedFromCard = false
    private var playerImageWidth: Int = 0

    private var mediaDescription: MediaDescriptionCompat? = null
    private var mediaBrowser: MediaBrowserCompat? = null

    override fun executeAction(
        action: PodcastPlayerAction,
    ) {
        when (action) {
            // Bootstrap starts analytics and dispatches Pause as the first message.
            PodcastPlayerAction.Bootstrap -> {
                analytics.onStart()
                dispatch(ViewState.Pause)
            }
        }
    }

    override fun executeIntent(intent: PlayerIntent) {
        when (intent) {
            is PlayerIntent.OnPlayOrPause -> onPlayOrPause(intent.mediaController)
            is PlayerIntent.OnSeekBackward -> onSkipBack(intent.mediaController)
            // Stops ticks while the user drags the seek bar. OnSeekBarStop seeks and restarts
            // them.
            PlayerIntent.OnSeekBarStart -> cancelProgress()
            is PlayerIntent.OnSeekBarStop -> seekTo(intent.mediaController, intent.progress)
            is PlayerIntent.OnSeekForward -> onFastForward(intent.mediaController)
            is PlayerIntent.OnSkipToNext -> onSkipNext(intent.mediaController)
            is PlayerIntent.OnSkipToPrevious -> onSkipPrevious(intent.mediaController)
            is PlayerIntent.UnregisterCallback -> progressTracker.detach(intent.mediaController)
            is PlayerIntent.SetupPodcastPlayer -> startPlayback(intent.mediaBrowserCompat, intent.mediaDescription, intent.openedFromCard, intent.playerImageWidth)
            is PlayerIntent.LoadPodcast -> progressTracker.attach(intent.mediaController, progressCallback)
            is PlayerIntent.ConnectService -> {
                connectService(intent.mediaBrowser, intent.onConnectedListener)
            }
        }
    }

    override fun dispose() {
        // Shuts down the tracker's scheduler thread so that no ticks follow disposal.
        progressTracker.release()
        super.dispose()
    }

    private fun onSkipNext(mediaController: MediaControllerCompat) {
        mediaController.transportControls.e()
    }

    private fun onSkipPrevious(mediaController: MediaControllerCompat) {
        mediaController.transportControls.f()
    }

    private fun startPlayback(
        mediaBrowser: MediaBrowserCompat?,
        mediaDescription: MediaDescriptionCompat?,
        openedFromCard: Boolean,
        playerImageWidth: Int
    ) {
        // These fields are read later by isSameAsCurrent, getImageUrl and the play-from-media-id
        // path.
        this.mediaDescription = mediaDescription
        this.openedFromCard = openedFromCard
        this.playerImageWidth = playerImageWidth
        this.mediaBrowser = mediaBrowser

        // No timestamp is known before metadata arrives, so the date stays null here.
        publish(
            PlayerSideEffect.SetMediaDescription(
                title = this.mediaDescription?.j(),
                description = this.mediaDescription?.c(),
                formattedDate = null
            )
        )

        // With no description, SetImage carries null rather than an empty string.
        publish(PlayerSideEffect.SetImage(this.mediaDescription?.let { getImageUrl(it, this.playerImageWidth) }))
        publish(PlayerSideEffect.SetReadOnlyMode(openedFromCard))
        // The player starts out disconnected. Connected is published only when LoadPodcast's
        // attach reaches onConnected.
        publish(PlayerSideEffect.Disconnected)
    }

    private fun connectService(mediaBrowser: MediaBrowserCompat?, flow: Flow<Any>) {
        this.mediaBrowser = mediaBrowser

        // Every value emitted by the flow, whatever it is, publishes Disconnected. Collection
        // lasts until the executor's scope is cancelled.
        scope.launch {
            withContext(mainContext) {
                flow.collect {
                    publish(PlayerSideEffect.Disconnected)
                }
            }
        }
    }

    private val progressCallback = object : PlaybackProgressTracker.ProgressCallback {
        override fun onProgressChanged(position: Int) {
            // Read-only mode leaves the seek bar untouched.
            if (openedFromCard) {
                Timber.d("#onProgressChanged: Opened from card, doing nothing")
                return
            }

            publish(PlayerSideEffect.SetSeekBarProgress(position))
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            if (metadata == null) return

            // A matching media id ends read-only mode before the check below, so this same
            // metadata goes on to fill in the header.
            if (isSameAsCurrent(metadata)) {
                openedFromCard = false
                publish(PlayerSideEffect.SetReadOnlyMode(false))
            }

            if (openedFromCard) {
                Timber.d("#onMetadataChanged: Opened from card, doing nothing")
                return
            }

            // The duration in milliseconds is narrowed to Int, and formatElapsedTime takes
            // seconds. For example, 3723000 ms becomes 3723 s, formatted as "1:02:03".
            val duration = metadata.getLong(android.media.MediaMetadata.METADATA_KEY_DURATION).toInt()
            val formattedDuration = DateUtils.formatElapsedTime(duration.toLong() / 1000)
            // A missing key makes getLong return 0, so the date shown is the epoch.
            val timestamp = metadata.getLong("__TIMESTAMP__")
            val date = dateFormat.format(Date(timestamp))

            val description = metadata.description
            publish(
                PlayerSideEffect.SetMediaDescription(
                    title = description.j(),
                    description = description.c(),
                    formattedDate = date
                )
            )

            // An empty string is used when the description has no icon.
            val coverUrl = getImageUrl(description, playerImageWidth)
            publish(PlayerSideEffect.SetImage(coverUrl))
            publish(PlayerSideEffect.SetSeekBarDuration(duration, formattedDuration))
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // The tracker's handlePlaybackState returns early on null, so the !! holds for calls
            // that come from it.
            Timber.d("#onStateChanged: %s", state!!.j())

            if (openedFromCard) {
                Timber.d("#onStateChanged: Opened from card, doing nothing")
                return
            }

            // Each handled state dispatches one ViewState. STATE_ERROR carries errorMapper's
            // message, and other states are only logged.
            when (state.j()) {
                PlaybackStateCompat.STATE_PAUSED -> dispatch(ViewState.Ended)
                PlaybackStateCompat.STATE_PLAYING -> dispatch(ViewState.Stop)
                PlaybackStateCompat.STATE_CONNECTING, PlaybackStateCompat.STATE_BUFFERING -> dispatch(ViewState.Loading)
                PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_STOPPED -> dispatch(ViewState.Close)
                PlaybackStateCompat.STATE_ERROR -> dispatch(ViewState.Error(errorMapper.getErrorMessage(state)))
                else -> Timber.d("Unhandled state %s", state.j())
            }

            // Each skip button is visible only when its action bit is set in c(). For example, 48
            // has both bits set (32 and 16), while 32 shows only skip-next.
            val enableControls = state.c()
            val skipToNextEnabled = enableControls and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L
            val skipToPrevEnabled = enableControls and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L
            publish(PlayerSideEffect.SetSkipNextVisible(skipToNextEnabled))
            publish(PlayerSideEffect.SetSkipPreviousVisible(skipToPrevEnabled))
        }

        override fun onConnected() {
            publish(PlayerSideEffect.Connected)
        }
    }

    private fun onPlayOrPause(mediaController: MediaControllerCompat?) {
        // With no controller, only Reset is published.
        if (mediaController == null) {
            publish(PlayerSideEffect.Reset)
            return
        }

        // In read-only mode, the first press ignores the state: it calls c() with the stored media
        // id, which is null if no description was set, and leaves read-only mode.
        if (openedFromCard) {
            Timber.d("#onPlayOrPause: Opened from card, play from media id")
            openedFromCard = false
            mediaController.transportControls.c(mediaDescription?.mediaId, Bundle.EMPTY)
            publish(PlayerSideEffect.SetReadOnlyMode(false))
            return
        }

        // A null state does nothing. Unlisted states are only logged.
        val state = mediaController.playbackState
        if (state != null) {
            val transportControls = mediaController.transportControls
            when (state.j()) {
                PlaybackStateCompat.STATE_PAUSED,
                PlaybackStateCompat.STATE_STOPPED -> {
                    transportControls.b()
                    progressTracker.startProgressTicker()
                }
                PlaybackStateCompat.STATE_PLAYING,
                PlaybackStateCompat.STATE_BUFFERING -> {
                    transportControls.a()
                    progressTracker.stopProgressTicker()
                }
                else -> // Not in a valid state
                    Timber.d("onClick with state %s", state.j())
            }
        }
    }

    private fun onSkipBack(mediaController: MediaControllerCompat) {
        mediaController.transportControls.apply {
            // Steps back 10000 ms, clamped at 0. For example, i() = 4000 gives -6000, so the seek
            // goes to 0.
            val pos = mediaController.playbackState.i()
            val updatedPos = pos - 10000
            d(if (updatedPos < 0) 0 else updatedPos)
        }
    }

    private fun onFastForward(mediaController: MediaControllerCompat) {
        mediaController.transportControls.apply {
            val pos = mediaController.playbackState.i()
            // The forward step is not clamped to the duration.
            val updatedPos = pos + 10000
            d(updatedPos)
        }
    }

    private fun cancelProgress() {
        progressTracker.stopProgressTicker()
    }

    private fun seekTo(mediaController: MediaControllerCompat, position: Int) {
        mediaController.transportControls.d(position.toLong())
        // The ticker restarts whatever the state is. When not playing, each tick reports i()
        // without extrapolation, until a paused or stopped state callback stops it again.
        progressTracker.startProgressTicker()
    }

    /**
     * False when no media id is stored, so null never matches null.
     */
    private fun isSameAsCurrent(metadata: MediaMetadataCompat): Boolean {
        return mediaDescription?.mediaId != null && metadata.description
            ?.mediaId == mediaDescription?.mediaId
    }

    private fun getImageUrl(description: MediaDescriptionCompat, width: Int): String {
        // A missing or empty icon yields "" without calling imageUrlProcessor.
        val iconUrl = description.e()?.toString() ?: ""
        return if (!TextUtils.isEmpty(iconUrl)) imageUrlProcessor.process(iconUrl, width) else ""
    }
}
