// Stands for com.google.android.exoplayer2.Player under its minified name nn.f2_2; e_2 = Player.Listener with its minified callbacks.
package nn

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.video.VideoSize
import ko.q0_2
import wo.n_2
import zo.y_2

interface f2_2 {
    interface e_2 : Player.Listener {
        fun g(timeline: d3_2, reason: Int) {}
        fun x(trackGroupArray: q0_2, trackSelectionArray: n_2) {}
        fun b(videoSize: y_2) {}
        fun c(playbackParameters: e2_2) {}
        fun r(e: b2_2) {}

        override fun onTimelineChanged(timeline: Timeline, reason: Int) = g(timeline, reason)
        override fun onVideoSizeChanged(videoSize: VideoSize) = b(y_2(videoSize))
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) = c(playbackParameters)
        override fun onPlayerError(error: PlaybackException) = r(b2_2(error))
    }
}
