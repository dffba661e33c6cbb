// Stands for com.google.android.exoplayer2.ExoPlayer under its minified name nn.s_2 (b = Builder, a/c = add/removeListener, b(source) = setMediaSource).
package nn

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import ko.q_2
import wo.f_2

class s_2(private val player: ExoPlayer) {
    val playWhenReady: Boolean get() = player.playWhenReady
    val currentPosition: Long get() = player.currentPosition
    val duration: Long get() = player.duration

    fun setPlayWhenReady(playWhenReady: Boolean) = player.setPlayWhenReady(playWhenReady)
    fun setVolume(volume: Float) = player.setVolume(volume)
    fun seekTo(positionMs: Long) = player.seekTo(positionMs)
    fun a(listener: f2_2.e_2) = player.addListener(listener)
    fun c(listener: f2_2.e_2) = player.removeListener(listener)
    fun b(source: q_2) = player.setMediaSource(source)
    fun prepare() = player.prepare()
    fun release() = player.release()

    class Builder(context: Context) {
        private val builder = ExoPlayer.Builder(context)
        fun o(trackSelector: f_2): Builder = apply { builder.setTrackSelector(trackSelector) }
        fun g(): s_2 = s_2(builder.build())
    }

    companion object {
        fun b(context: Context): Builder = Builder(context)
    }
}
