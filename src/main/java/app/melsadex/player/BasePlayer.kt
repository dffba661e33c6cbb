/*
 * Wraps one ExoPlayer that plays a single progressive WebM or MP4 file and passes its events to an
 * ArticleViewHolder listener: ready, duration, quartiles, progress, completion, mute, click and
 * error. initPlayer builds the player and media source and seeks to the saved position. prepare,
 * or play, attaches the source once. release saves the position and drops the player, so a later
 * initPlayer resumes there. Flags such as ended, prepared and playbackStarted make each lifecycle
 * callback fire only once per player. startProgressTracking polls position every 300 ms to drive
 * quartile and progress callbacks, and subclasses supply onStart.
 */
package app.melsadex.player

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.annotation.FloatRange

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.video.VideoSize

import tv.melsadex.sdk.utils.logger.MelsadexLog

import app.util2.DeviceInfo
import app.util2.MainThreadRunner

/**
 * The constructor listener is also kept in initialPlayerListener, because release clears
 * playerListener and initPlayer restores it from that copy.
 */
internal abstract class BasePlayer(
    mContext: Context,
    mMediaFile: MediaFile,
    mPlayerListener: ArticleViewHolder?
) :
    VideoPlayer, Player.Listener,
    View.OnTouchListener {

    /**
     * Set when the player reports the ended state. It blocks repeated completion callbacks and
     * further progress reports until release or reset clears it.
     */
    protected var ended: Boolean = false
    protected var loaded: Boolean = false
    protected var isStarted: Boolean = false

    /**
     * Last volume passed to setVolume. Together with muted it decides the volume applied at the
     * first ready state.
     */
    private var volume: Float = 0f
    protected var exoPlayer: ExoPlayer? = null
        private set
    /**
     * Built by initPlayer and attached to the player only once, by prepare.
     */
    private var mediaSource: MediaSource? = null
    protected var handler: Handler? = null
    private var progressTimer: CountDownTimer? = null
    /**
     * quarterDuration is the next quartile threshold in ms. For a 20000 ms video it starts at 5000
     * and then becomes 10000 and 15000, while quartileIndex counts how many thresholds have been
     * passed.
     */
    private var quartileIndex: Int = 0
    private var quarterDuration: Long = 0
    protected var container: ViewGroup? = null
    private var currentPosition: Long = 0
    /**
     * Position captured by release and used by initPlayer's seekTo, so a re-created player resumes
     * where the old one stopped.
     */
    private var seekPosition: Long = 0
    /**
     * Set right after onPlaybackStarted fires, so that callback and onPlaybackStartedWithDuration
     * fire only once until reset clears it.
     */
    private var seekInProgress: Boolean = false
    protected var context: Context
    protected var playerListener: ArticleViewHolder?
        private set
    /**
     * Copy of the constructor listener used to restore playerListener after release.
     */
    private val initialPlayerListener: ArticleViewHolder? = mPlayerListener
    private var muted: Boolean = false
    private var mediaFile: MediaFile

    open val isPlayerNull: Boolean
        get() = exoPlayer == null

    /**
     * True once the media source has been set and prepare called on the current player. release
     * clears it.
     */
    private var prepared: Boolean = false


    /**
     * Width divided by height, times the pixel aspect ratio. For example, 1920x1080 with ratio 1.0
     * gives about 1.778.
     */
    protected var videoAspectRatio: Float = 0f
        private set

    private var aspectRatioSet: Boolean = false

    /**
     * Reflects only playWhenReady and the ended flag, so it is also true while the player is
     * buffering.
     */
    open val isPlaying: Boolean
        get() = exoPlayer != null && exoPlayer!!.playWhenReady && !ended

    init {
        context = mContext
        mediaFile = mMediaFile
        playerListener = mPlayerListener
        // Starts muted, so the first ready state forces volume 0 unless setVolume is given a
        // non-zero value first.
        muted = true
    }

    @Override
    override fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float) {

        // The mute flag and volume are stored even without a player, so the ready handler can
        // apply them later. The player and the mute callbacks are only touched when a player
        // exists.
        MainThreadRunner.runOnMainThread {
            muted = volume == 0f
            this.volume = volume
            if (exoPlayer != null) {
                if (progressTimer != null) {
                    progressTimer!!.cancel()
                }
                exoPlayer!!.setVolume(volume)
                if (this.volume == 0f) {
                    if (playerListener != null) {
                        playerListener!!.onMuted()
                    }
                } else {
                    if (playerListener != null) {
                        playerListener!!.onUnmuted()
                    }
                }

            }
        }
    }

    @Override
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    @Override
    fun onTracksChanged(trackGroupArray: TrackGroupArray, trackSelectionArray: TrackSelectionArray) {
    }

    @Override
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Only the first reported size sets the ratio. Later size changes are still forwarded to
        // the listener below.
        if (!aspectRatioSet && videoAspectRatio != (videoSize.width.toFloat() / videoSize.height)) {
            videoAspectRatio = (videoSize.width.toFloat() / videoSize.height) * videoSize.pixelWidthHeightRatio
            aspectRatioSet = true
        }
        if (playerListener != null) {
            playerListener!!.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.pixelWidthHeightRatio)
        }
    }

    @Override
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    @Override
    override fun release() {
        // Clearing these flags lets a re-created player fire ready, duration and prepare again.
        MelsadexLog.v(MELSADEX_LOG_TAG_EXO, "release")
        ended = false
        loaded = false
        prepared = false
        playbackStarted = false
        val player = exoPlayer
        if (player != null) {
            // The listener is cleared before the player is released, so no callbacks reach it
            // afterwards.
            playerListener = null
            if (progressTimer != null) {
                progressTimer!!.cancel()
            }
            // The player is captured in a local, so the main-thread block still releases it after
            // exoPlayer is set to null below.
            MainThreadRunner.runOnMainThread {
                seekPosition = player.currentPosition
                player.removeListener(this@BasePlayer)
                player.release()
            }
            if (handler != null) {
                // Removes every pending progress runnable posted by startProgressTracking.
                handler!!.removeCallbacksAndMessages(null)
            }
        }
        exoPlayer = null
    }

    @Override
    override fun prepare() {
        val player = exoPlayer
        // Does nothing before initPlayer or when the source is already attached.
        if (player != null && !prepared) {
            val source = mediaSource
            if (source != null) {
                player.setMediaSource(source)
                // Marked prepared before calling player.prepare, so a repeated call cannot attach
                // the source twice.
                prepared = true
                player.prepare()
            }
        }
    }

    @Override
    override fun initPlayer() {
        // Does nothing while a player already exists, so repeated calls keep the current instance.
        if (exoPlayer == null) {
            mediaSource = createMediaSource()
            // Forces track selection to the highest bitrate the device supports.
            val trackSelectorParameters: DefaultTrackSelector.Parameters.Builder =
                DefaultTrackSelector.Parameters.Builder(context).setForceHighestSupportedBitrate(true)
            val trackSelector: DefaultTrackSelector = DefaultTrackSelector(context)
            trackSelector.setParameters(trackSelectorParameters)

            exoPlayer = ExoPlayer.Builder(context).setTrackSelector(trackSelector).build()
            playerListener = initialPlayerListener
            exoPlayer!!.addListener(this)
            // Resumes at the position saved by release. On the first creation this is 0.
            exoPlayer!!.seekTo(seekPosition)
        }
    }

    @Override
    override fun play() {
        // If no player exists, prepare does nothing, so play only sets isStarted and calls
        // onStart.
        if (!prepared) {
            prepare()
        }
        isStarted = true
        onStart()
    }

    protected abstract fun onStart()

    @Override
    override fun onPlaybackStateChanged(playbackState: Int) {
        // 3: ready, 4: ended
        if (playbackState == 3) {
            // State 3 can repeat, for example after buffering. The playbackStarted flag limits the
            // ready and duration callbacks to the first time. Release clears it, so they fire
            // again for a re-created player but not after reset.
            if (!playbackStarted) {
                playbackStarted = true
                if (playerListener != null) {
                    playerListener!!.onPlayerReady()
                }
                if (exoPlayer != null) {
                    if (playerListener != null) {
                        playerListener!!.onDurationKnown(exoPlayer!!.duration)
                    }
                    if (muted) {
                        exoPlayer!!.setVolume(0f)
                        volume = 0f
                    } else {
                        exoPlayer!!.setVolume(volume)
                    }
                }
            }
        } else if (playbackState == 4) {
            // The final position is reported before onCompleted and onPlaybackEnded, and the ended
            // flag makes this happen once per play-through.
            if (!ended) {
                ended = true
                if (exoPlayer != null) {
                    if (playerListener != null) {
                        playerListener!!.onProgress(exoPlayer!!.currentPosition)
                    }
                }
                if (playerListener != null) {
                    playerListener!!.onCompleted()
                }
                if (playerListener != null) {
                    playerListener!!.onPlaybackEnded()
                }
            }

        }
        MelsadexLog.d(MELSADEX_LOG_TAG_EXO, "Player state change : " + playbackState)
    }

    private var playbackStarted: Boolean = false

    /**
     * A tap is a down followed by an up without moving more than TAP_TRIGGER_THRESHOLD pixels on
     * either axis.
     */
    private var touchTracking: Boolean = false
    private var touchStartX: Float = 0f
    private var touchStartY: Float = 0f

    @Override
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // ACTION_MASK strips the pointer index bits, so multi-touch actions compare correctly.
        when (event.getAction() and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                touchTracking = true
                // Returning true on down is what lets this listener receive the move and up events
                // of the gesture.
                return true
            }

            MotionEvent.ACTION_UP -> {
                // An up after the finger moved too far, or with no player, falls through and
                // returns false.
                if (touchTracking && !isPlayerNull) {
                    if (playerListener != null) {
                        playerListener!!.onClick()
                    }
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> if (touchTracking) {
                // Have we moved beyond tap threshold?
                if (Math.abs(touchStartX - event.getX()) > TAP_TRIGGER_THRESHOLD || Math.abs(
                        touchStartY - event.getY()
                    ) > TAP_TRIGGER_THRESHOLD
                ) {
                    touchTracking = false
                }
            }

            else -> {}
        }
        return false
    }

    @Override
    override fun pause() {
        // The listener hears about the pause at once, while playWhenReady is cleared on the main
        // thread.
        isStarted = false
        if (playerListener != null) {
            playerListener!!.onPaused()
        }
        MainThreadRunner.runOnMainThread {
            if (exoPlayer != null) {
                exoPlayer!!.setPlayWhenReady(false)
            }
        }
    }

    @Override
    override fun onPlayerError(e: PlaybackException) {
        // After reporting the error code and message, the player is released. A new initPlayer is
        // needed and resumes from the captured position.
        if (playerListener != null) {
            playerListener!!.onError(e.errorCode, e.message)
        }
        release()
    }

    @Override
    override fun reset() {
        // Rewinds to 0 and clears the quartile state so quartile callbacks fire again.
        // playbackStarted is not cleared, so ready and duration callbacks do not repeat.
        MainThreadRunner.runOnMainThread {
            ended = false
            if (exoPlayer != null) {
                exoPlayer!!.seekTo(0)
                quarterDuration = 0
                quartileIndex = 0
            }
            loaded = false
            seekInProgress = false
        }
    }

    /**
     * Only WebM and MP4 are accepted. Any other mime type throws IllegalStateException out of
     * initPlayer.
     */
    private fun createMediaSource(): MediaSource {
        val userAgent = DeviceInfo.getUserAgent(context)
        val source: MediaSource
        when (mediaFile.mimeType) {
            WEBM_MIME_TYPE, MP4_MIME_TYPE -> {
                val httpDataSourceFactory: DefaultHttpDataSource.Factory =
                    DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                val dataSourceFactory: DefaultDataSource.Factory =
                    DefaultDataSource.Factory(context, httpDataSourceFactory)
                val mediaItem: MediaItem = MediaItem.fromUri(mediaFile.mediaFileURI)
                source = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
            }
            else -> throw IllegalStateException("Unsupported mimeType: " + mediaFile.mimeType)
        }
        return source
    }

    fun startProgressTracking() {
        // Handler() binds to the Looper of the calling thread, so the polling runnable runs on
        // that thread.
        handler = Handler()
        currentPosition = 0
        handler!!.postDelayed(object : Runnable {
            @Override
            override fun run() {
                // While there is no player or the position has not moved, for example when paused,
                // it only reschedules itself.
                if (exoPlayer == null || currentPosition == exoPlayer!!.currentPosition) {
                    handler?.postDelayed(this, UPDATE_DELAY)
                    return
                }
                if (exoPlayer != null) {
                    currentPosition = exoPlayer!!.currentPosition
                    // Playback counts as started only once the subclass has set loaded and the
                    // position has moved past 0.
                    if (loaded && !seekInProgress && currentPosition > 0) {
                        if (playerListener != null) {
                            playerListener!!.onPlaybackStarted()
                        }
                        if (playerListener != null) {
                            playerListener!!.onPlaybackStartedWithDuration(exoPlayer!!.duration)
                        }
                        seekInProgress = true
                    }
                    // The first threshold is computed lazily on the first tick where the position
                    // has changed.
                    if (0L == quarterDuration) {
                        quarterDuration = exoPlayer!!.duration / 4
                    }
                    // At most one quartile is reported per tick. For example, with a 20000 ms
                    // video, position 5300 raises the index to 1, fires onFirstQuartile and moves
                    // the threshold to 10000. A fourth crossing fires nothing.
                    if (exoPlayer!!.currentPosition > quarterDuration) {
                        ++quartileIndex
                        quarterDuration += exoPlayer!!.duration / 4
                        when (quartileIndex) {
                            1 -> if (playerListener != null) {
                                playerListener!!.onFirstQuartile()
                            }
                            2 -> if (playerListener != null) {
                                playerListener!!.onMidpoint()
                            }
                            3 -> if (playerListener != null) {
                                playerListener!!.onThirdQuartile()
                            }
                        }
                    }
                    if (!ended && playerListener != null) {
                        playerListener!!.onProgress(exoPlayer!!.currentPosition)
                    }
                    // Polling stops once the position exceeds the duration, and the handler
                    // reference is then dropped.
                    if (currentPosition <= exoPlayer!!.duration) {
                        handler?.postDelayed(this, UPDATE_DELAY)
                    } else {
                        handler = null
                    }
                }
            }
        }, UPDATE_DELAY)
    }

    @Override
    override fun isAudioMuted(): Boolean {
        // Reports muted if either the stored volume is zero or the muted flag is set.
        return volume == 0f || muted
    }

    companion object {
        private const val MELSADEX_LOG_TAG_EXO: String = "MelsadexExoPlayer"
        /**
         * Interval in ms between progress polls.
         */
        private const val UPDATE_DELAY: Long = 300

        /**
         * Distance in pixels a touch may move and still count as a tap.
         */
        private const val TAP_TRIGGER_THRESHOLD: Int = 10
        private const val WEBM_MIME_TYPE: String = "video/webm"
        private const val MP4_MIME_TYPE: String = "video/mp4"
    }
}
