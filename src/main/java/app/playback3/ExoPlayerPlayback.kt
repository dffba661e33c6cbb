/*
 * Plays one queue item at a time through ExoPlayer while holding audio focus, a Wi-Fi lock and a
 * headphone-unplug receiver. play requests focus, registers the receiver, and rebuilds the player
 * and media source only when the media id changes or no player exists, then hands off to
 * configurePlayerState. configurePlayerState turns the focus state and playOnFocus into a pause,
 * ducked volume, normal volume or a start, and system focus changes pass through it too. pause and
 * stop drop the Wi-Fi lock and receiver, but only stop releases the player. Player events reach
 * the callback through an inner listener.
 */
package app.playback3

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import service.MediaService
import timber.log.Timber

/**
 * A class that implements local media playback using [ExoPlayer].
 */
class ExoPlayerPlayback(
  context: Context
) : Playback {

  companion object {

    /**
     * Player volume while another app holds transient focus that allows ducking.
     */
    private const val VOLUME_DUCK = 0.2f
    private const val VOLUME_NORMAL = 1.0f

    // Values held by audioFocusState
    private const val AUDIO_NO_FOCUS_NO_DUCK = 0
    private const val AUDIO_NO_FOCUS_CAN_DUCK = 1
    private const val AUDIO_FOCUSED = 2
  }

  /**
   * Lazy delegates look up the application context and system services on first use;
   * releaseResources reads wifiLock.isHeld, so its first call creates the lock.
   */
  private val contextLazy = lazy { context.applicationContext }
  /**
   * Q and above use the low-latency mode, and older versions use the deprecated full mode.
   */
  private val wifiLockLazy = lazy {
    val wifiManager = context.applicationContext
        .getSystemService(Context.WIFI_SERVICE) as WifiManager
    wifiManager.createWifiLock(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          WifiManager.WIFI_MODE_FULL_LOW_LATENCY
        } else {
          @Suppress("DEPRECATION")
          WifiManager.WIFI_MODE_FULL
        },
        "uAmp_lock"
    )
  }

  private val audioManagerLazy = lazy {
    context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  }

  /**
   * Null until the first play and again after stop; each !! on it relies on play having created
   * it.
   */
  private var exoPlayer: ExoPlayer? = null
  /**
   * Set once stop releases a player so getState can report STOPPED instead of NONE; nothing clears
   * it.
   */
  private var playerReleased = false
  private var mediaSourceFactory: MediaSourceFactory? = null
  /**
   * Set by play and by transient focus loss; configurePlayerState consumes it by starting playback
   * and clearing it.
   */
  private var playOnFocus = false // Will we play when we gain audio focus?
  private var audioFocusState = AUDIO_NO_FOCUS_NO_DUCK
  private var callback: Playback.Callback? = null
  /**
   * Keeps registration and unregistration to one each, since Android throws when unregistering a
   * receiver that is not registered.
   */
  private var receiverRegistered = false
  private var currentMediaId: String? = null

  private val hostContext: Context = context
  private val playerListener = PlayerListener()
  private val noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

  /**
   * On unplug during playback, sends the hosting service a start command built from its own action
   * and extra rather than pausing here; the cast requires the constructor context to be a
   * MediaService.
   */
  private val noisyReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
          if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
              Timber.d("Headphones disconnected.")
              if (isPlaying) {
                  // Forward a command to the hosting service
                  val mediaService = hostContext as MediaService
                  this@ExoPlayerPlayback.context.startService(Intent(context, mediaService::class.java).apply {
                      action = mediaService.commandAction()
                      putExtra(mediaService.commandExtraKey(), mediaService.commandExtraValue())
                  })
              }
          }
      }

  }
  private val focusChangeListener =
    AudioManager.OnAudioFocusChangeListener { focusChange -> onAudioFocusChange(focusChange) }

  private val context: Context by contextLazy
  private val wifiLock: WifiManager.WifiLock by wifiLockLazy
  private val audioManager: AudioManager by audioManagerLazy

  override fun setCallback(callback: Playback.Callback?) {
    this.callback = callback
  }

  /**
   * Releases the player too, unlike pause, so the next play builds a new one.
   */
  override fun stop(notifyListeners: Boolean) {
    abandonAudioFocus2()
    unregisterNoisyReceiver()
    releaseResources(true)
  }

  override val currentPosition: Long
    get() { return exoPlayer?.currentPosition ?: 0L }

  /**
   * Example: READY with playWhenReady false reports PAUSED, and IDLE and ENDED report PAUSED as
   * well.
   */
  override fun getState(): Int {
    return when (exoPlayer?.playbackState) {
      null -> {
        if (playerReleased) {
          PlaybackStateCompat.STATE_STOPPED
        } else {
          PlaybackStateCompat.STATE_NONE
        }
      }
      Player.STATE_IDLE, Player.STATE_ENDED -> PlaybackStateCompat.STATE_PAUSED
      Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
      Player.STATE_READY -> if (exoPlayer!!.playWhenReady) {
        PlaybackStateCompat.STATE_PLAYING
      } else {
        PlaybackStateCompat.STATE_PAUSED
      }
      else -> PlaybackStateCompat.STATE_NONE
    }
  }

  override val isConnected: Boolean
    get() = true

  /**
   * True while a start waits on focus, before ExoPlayer itself is told to play.
   */
  override val isPlaying: Boolean
    get() = playOnFocus || exoPlayer != null && exoPlayer!!.playWhenReady

  override fun play(item: MediaSessionCompat.QueueItem?) {
    playOnFocus = true
    requestAudioFocus2()
    registerNoisyReceiver()
    // A null item throws, and so does a null media URI when the source must be rebuilt.
    val description = item!!.description
    val mediaId = description.mediaId
    val mediaUri = description.mediaUri
    // TextUtils.equals treats two nulls as equal, so replaying the same id with a live player
    // skips the rebuild and only reapplies the focus state.
    val mediaHasChanged = !TextUtils.equals(mediaId, currentMediaId)
    if (mediaHasChanged) {
      currentMediaId = mediaId
    }
    Timber.d("Play: %s, (mediaChanged=%s)", mediaId, mediaHasChanged)
    // releaseResources(false) keeps the player but drops the Wi-Fi lock, which is acquired again
    // below.
    if (mediaHasChanged || exoPlayer == null) {
      releaseResources(false)

      // prevents leaking the player
      if (exoPlayer == null) {
        createPlayer()
      }

      val audioAttributes = com.google.android.exoplayer2.audio.AudioAttributes.Builder()
          .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
          .setUsage(AudioAttributes.USAGE_MEDIA)
          .build()

      // false leaves focus handling to this class rather than ExoPlayer.
      exoPlayer!!.setAudioAttributes(audioAttributes, false)
      Timber.d("Prepare media source: %s", mediaUri)

      val mediaSource = mediaSourceFactory!!.createMediaSource(MediaItem.fromUri(mediaUri!!))
      exoPlayer!!.setMediaSource(mediaSource)
      wifiLock.acquire()
    }
    // Runs on every play, so a same-id play resumes, or pauses when focus was refused.
    configurePlayerState()
  }

  /**
   * Keeps the player and its position; only the Wi-Fi lock and receiver are dropped.
   */
  override fun pause() {
    exoPlayer?.playWhenReady = false
    releaseResources(false)
    unregisterNoisyReceiver()
  }

  /**
   * Does nothing without a player; a seek registers the receiver again.
   */
  override fun seekTo(position: Long) {
    Timber.d("seekTo called with %s", position)
    exoPlayer?.run {
      registerNoisyReceiver()
      exoPlayer!!.seekTo(position)
    }
  }

  /**
   * The player is built and prepared with no media; play sets the source afterward. The source
   * factory is replaced along with the player.
   */
  private fun createPlayer() {
    val dataSourceFactory = DefaultDataSource.Factory(context)
    mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)

    exoPlayer = ExoPlayer.Builder(context).build().apply {
      this.prepare()
    }

    exoPlayer!!.addListener(playerListener)
  }

  /**
   * Transient loss records whether the player was playing so a later GAIN restarts it; permanent
   * loss leaves playOnFocus as it was, and unknown values only reapply the current state.
   */
  private fun onAudioFocusChange(focusChange: Int) {
    Timber.d("onAudioFocusChange. focusChange=%s", focusChange)
    when (focusChange) {
      AudioManager.AUDIOFOCUS_GAIN -> audioFocusState = AUDIO_FOCUSED
      AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> audioFocusState =
          AUDIO_NO_FOCUS_CAN_DUCK
      AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
        audioFocusState = AUDIO_NO_FOCUS_NO_DUCK
        playOnFocus = exoPlayer?.playWhenReady ?: false
      }
      AudioManager.AUDIOFOCUS_LOSS -> audioFocusState = AUDIO_NO_FOCUS_NO_DUCK
    }
    // configurePlayerState dereferences the player, so nothing is adjusted without one.
    if (exoPlayer != null) {
      configurePlayerState()
    }
  }

  /**
   * Example: CAN_DUCK sets volume 0.2 and keeps playing; GAIN restores 1.0 and, if playOnFocus is
   * set, starts playback once.
   */
  private fun configurePlayerState() {
    Timber.d("configurePlayerState. mCurrentAudioFocusState=%s", audioFocusState)
    if (audioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
      // pause does not clear playOnFocus, so a start requested without focus stays pending until a
      // later focus change reapplies state.
      pause()
    } else {
      registerNoisyReceiver()
      if (audioFocusState == AUDIO_NO_FOCUS_CAN_DUCK) {
        exoPlayer!!.volume = VOLUME_DUCK
      } else {
        exoPlayer!!.volume = VOLUME_NORMAL
      }
      if (playOnFocus) {
        exoPlayer!!.playWhenReady = true
        playOnFocus = false
      }
    }
  }

  private fun registerNoisyReceiver() {
    if (!receiverRegistered) {
      context.registerReceiver(noisyReceiver, noisyIntentFilter)
      receiverRegistered = true
    }
  }

  private fun unregisterNoisyReceiver() {
    if (receiverRegistered) {
      context.unregisterReceiver(noisyReceiver)
      receiverRegistered = false
    }
  }

  /**
   * Uses the same speech and media attributes as the player.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  private fun buildAudioFocusRequest(): AudioFocusRequest {
    val playbackAttributes = AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build()

    return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setOnAudioFocusChangeListener(focusChangeListener)
        .setAudioAttributes(playbackAttributes)
        .build()
  }

  private fun requestAudioFocus2() {
    val result: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      audioManager.requestAudioFocus(buildAudioFocusRequest())
    } else {
      @Suppress("DEPRECATION")
      audioManager.requestAudioFocus(
          focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    // Any result other than granted counts as no focus, so the following configurePlayerState
    // pauses.
    audioFocusState = if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      AUDIO_FOCUSED
    } else {
      AUDIO_NO_FOCUS_NO_DUCK
    }
  }

  private fun abandonAudioFocus2() {
    val result: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      audioManager.abandonAudioFocusRequest(buildAudioFocusRequest())
    } else {
      @Suppress("DEPRECATION")
      audioManager.abandonAudioFocus(focusChangeListener)
    }

    // The focus state is cleared only when the system confirms the abandon.
    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      audioFocusState = AUDIO_NO_FOCUS_NO_DUCK
    }
  }

  /**
   * true also nulls the player, marks it released and cancels any pending start; false affects
   * only the Wi-Fi lock.
   */
  private fun releaseResources(releasePlayer: Boolean) {
    Timber.d("releaseResources. releasePlayer=%s", releasePlayer)
    if (releasePlayer && exoPlayer != null) {
      exoPlayer?.apply {
        this.release()
        this.removeListener(playerListener)
      }
      exoPlayer = null
      playerReleased = true
      playOnFocus = false
    }
    if (wifiLock.isHeld) {
      wifiLock.release()
    }
  }

  private inner class PlayerListener : Player.Listener {

    /**
     * Every playback error reaches the callback with code 1 and the ExoPlayer code and name in the
     * message.
     */
    override fun onPlayerError(error: PlaybackException) {
      val errorCode = "${error.errorCode} ${error.errorCodeName}"
      Timber.e(ExoPlayerException(errorCode))
      callback?.apply {
        this.onError(PlayerError.create(1, "ExoPlayer error $errorCode"))
      }
    }

    /**
     * ENDED reports completion instead of a state change; other states pass getState(), which
     * reads the live player rather than these arguments.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
      when (playbackState) {
        Player.STATE_IDLE, Player.STATE_BUFFERING, Player.STATE_READY -> callback?.apply {
          this.onPlaybackStateChanged(getState())
        }
        Player.STATE_ENDED -> callback?.apply {
          this.onCompletion()
        }
        else -> {
          // do nothing
        }
      }
    }
  }
}
