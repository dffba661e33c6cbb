/*
 * Converts dp to pixels using the system resources' display metrics rather than a context's
 * metrics.
 */
package app.util

import android.content.res.Resources
import android.util.TypedValue

object DimensUtils {
    /** [dp] in pixels on this device's screen. */
    fun toPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}
