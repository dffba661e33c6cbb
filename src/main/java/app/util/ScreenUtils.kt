/*
 * Builds a rectangle anchored at 0,0 that spans the display's width and height in pixels, taken
 * from the context's metrics.
 */
package app.util

import android.content.Context
import android.graphics.Rect

object ScreenUtils {
    /** The display's bounds in pixels, from the top left corner. */
    fun displayBounds(context: Context): Rect =
        context.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
}
