package app.melsadex.player

/**
 * Receives one video's playback lifecycle as callbacks: readiness and sizing, then progress and
 * quartile milestones up to completion. It also receives user actions and errors, each error
 * carrying a code and a nullable message.
 */
interface ArticleViewHolder {
    fun onPlayerReady()
    fun onDurationKnown(duration: Long)
    fun onVideoSizeChanged(width: Int, height: Int, pixelRatio: Float)
    fun onPlaybackStarted()
    fun onPlaybackStartedWithDuration(duration: Long)
    fun onProgress(position: Long)
    fun onFirstQuartile()
    fun onMidpoint()
    fun onThirdQuartile()
    fun onCompleted()
    fun onPlaybackEnded()
    fun onPaused()
    fun onMuted()
    fun onUnmuted()
    fun onClick()
    fun onError(code: Int, message: String?)
}
