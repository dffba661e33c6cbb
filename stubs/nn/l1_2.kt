// Stands for com.google.android.exoplayer2.MediaItem under its minified name nn.l1_2 (d = fromUri).
package nn

import com.google.android.exoplayer2.MediaItem

class l1_2(val item: MediaItem) {
    companion object {
        fun d(uri: String): l1_2 = l1_2(MediaItem.fromUri(uri))
    }
}
