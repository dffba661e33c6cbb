/*
 * Text span that applies one typeface to the paint for both drawing and measuring, so measured
 * widths match the drawn glyphs; a null typeface resets the paint to the default.
 */
package ui

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) = paint.updateTypeface()
    override fun updateMeasureState(paint: TextPaint) = paint.updateTypeface()

    private fun TextPaint.updateTypeface() {
        this.typeface = this@TypefaceSpan.typeface
    }
}
