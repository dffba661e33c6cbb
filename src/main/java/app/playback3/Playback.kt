package app.playback3

import android.support.v4.media.session.MediaSessionCompat

/**
 * Interface representing the local playback interaction.
 * @see ExoPlayerPlayback
 */
interface Playback {

  /**
   * Stop the playback. All resources can be de-allocated by implementations here.
   */
  fun stop(notifyListeners: Boolean)

  /**
   * Get the current playback state.
   */
  fun getState(): Int

  /**
   * @return boolean indicating whether the player is connected or not
   */
  val isConnected: Boolean

  /**
   * @return the player is playing, regardless of the buffering state
   */
  val isPlaying: Boolean

  /**
   * Current playback position in milliseconds, 0 when there is no player.
   */
  val currentPosition: Long

  /**
   * Start/continue playing the media.
   * @param item to play
   */
  fun play(item: MediaSessionCompat.QueueItem?)

  /**
   * Pause the current playing media.
   */
  fun pause()

  /**
   * Seek to the given position.
   * @param position position to seek to, in milliseconds.
   */
  fun seekTo(position: Long)

  /**
   * Callback for playback events.
   */
  interface Callback {
    /**
     * Callback method called on media completed.
     */
    fun onCompletion()

    /**
     * Callback method called when media player state changes.
     * @param state new playback state.
     */
    fun onPlaybackStateChanged(state: Int)

    /**
     * On Error callback.
     * @param error message.
     */
    fun onError(error: PlayerError)
  }

  /**
   * Callback to be called during state transitions.
   * @param callback callback instance
   */
  fun setCallback(callback: Callback?)
}
