// Stands for com.google.android.exoplayer2.video.VideoSize under its minified name zo.y_2 (a = width, b = height, d = pixelWidthHeightRatio).
package zo

import com.google.android.exoplayer2.video.VideoSize

class y_2(val size: VideoSize) {
    val a: Int get() = size.width
    val b: Int get() = size.height
    val d: Float get() = size.pixelWidthHeightRatio
}
