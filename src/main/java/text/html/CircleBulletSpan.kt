/*
 * Draws a filled circle bullet in the leading margin of a span's first line and reserves room for
 * the circle plus a gap. With a layout, the vertical position follows the line baseline.
 * Hardware-accelerated canvases reuse one circle path, built lazily at the origin and translated
 * into place.
 */
package text.html

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorInt

class CircleBulletSpan(
    private val bulletRadius: Int = STANDARD_BULLET_RADIUS,
    private val gapWidth: Int = STANDARD_GAP_WIDTH,
    @ColorInt private val color: Int = 0
) : LeadingMarginSpan {
    private var mCirclePath: Path? = null

    override fun getLeadingMargin(first: Boolean): Int {
        // The margin is the diameter plus the gap on every line, so the defaults give 2 * 4 + 2 =
        // 10 px.
        return 2 * bulletRadius + gapWidth
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Only the line where the span begins gets a bullet, and wrapped lines keep a blank
        // margin.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = paint.style
            paint.style = Paint.Style.FILL

            val cy: Float
            if (layout != null) {
                val line = layout.getLineForOffset(start)
                val baseLineRoughY = layout.getLineBaseline(line).toFloat()
                // The center sits two radii above the baseline, so baseline 40 with radius 4 gives
                // cy 32.
                cy = baseLineRoughY - bulletRadius * 2f
            } else {
                cy = (top + bottom) / 2f
            }
            // dir is -1 for right-to-left text, so there the center moves left from x.
            val cx = (x + dir * bulletRadius).toFloat()

            if (canvas.isHardwareAccelerated) {
                // Hardware-accelerated canvases draw a cached circle path
                if (mCirclePath == null) {
                    mCirclePath = Path()
                    mCirclePath!!.addCircle(0.0f, 0.0f, bulletRadius.toFloat(), Path.Direction.CW)
                }
                canvas.save()
                canvas.translate(cx, cy)
                canvas.drawPath(mCirclePath!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(cx, cy, bulletRadius.toFloat(), paint)
            }

            // The caller's paint style is restored so later text drawing is unaffected.
            paint.style = style
        }
    }

    companion object {
        const val STANDARD_GAP_WIDTH = 2
        const val STANDARD_BULLET_RADIUS = 4
    }
}
