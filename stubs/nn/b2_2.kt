// Stands for com.google.android.exoplayer2.PlaybackException under its minified name nn.b2_2 (a = errorCode).
package nn

import com.google.android.exoplayer2.PlaybackException

class b2_2(val exception: PlaybackException) {
    val a: Int get() = exception.errorCode
    val message: String? get() = exception.message
}
