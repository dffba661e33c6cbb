package app.melsadex.player

/**
 * Controls a video player's setup, release, playback, volume and mute state.
 */
interface VideoPlayer {
    fun setVolume(volume: Float)
    fun release()
    fun prepare()
    fun initPlayer()
    fun play()
    fun pause()
    fun reset()
    fun isAudioMuted(): Boolean
}
