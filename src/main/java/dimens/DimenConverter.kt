/*
 * Converts dp with the system display density and truncates the result: 3 dp at density 1.5 is
 * 4.5, giving 4 pixels.
 */
package dimens

import android.content.res.Resources

/**
 * Converts a size in dp to pixels with the system's display density.
 */
object DimenConverter {
    fun toPixels(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
