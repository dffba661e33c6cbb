/*
 * Playback callbacks for state changes, buffering, fullscreen toggles and integer progress
 * percent.
 */
package analytics.contract

interface ProgressTracker {
    fun onStart()
    fun onPause()
    fun onEnd()
    fun onReplay()
    fun onProgress(percent: Int)
    fun onBuffer()
    fun onFullscreenChanged(isFullscreen: Boolean)
}
