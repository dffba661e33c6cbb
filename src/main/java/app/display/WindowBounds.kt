/*
 * Returns the current window's bounds in pixels: WindowMetrics on Android R or later, otherwise
 * the default display's size as a rectangle at the origin.
 */
package app.display

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

fun Context.windowBounds(): Rect {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        wm.currentWindowMetrics.bounds
    } else {
        DisplayMetrics().also { wm.defaultDisplay.getMetrics(it) }.run {
            Rect(0, 0, widthPixels, heightPixels)
        }
    }
}
