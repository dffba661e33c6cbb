// Stands for com.google.android.exoplayer2.source.ProgressiveMediaSource under its minified name ko.d0_2 (b = Factory, b(item) = createMediaSource).
package ko

import com.google.android.exoplayer2.source.ProgressiveMediaSource
import nn.l1_2
import xo.v_2

class d0_2 {
    class b(dataSourceFactory: v_2.a_2) {
        private val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
        fun b(mediaItem: l1_2): q_2 = factory.createMediaSource(mediaItem.item)
    }
}
