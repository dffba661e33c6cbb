/*
 * Reads whether the night theme is active from the configuration's uiMode bits. It gets the window
 * bounds in pixels through the API each Android version offers.
 */
package display

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics

object ScreenUtils {
    /** True while the app shows its night theme. */
    fun isDarkMode(context: android.content.Context): Boolean =
        (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES

    /** The bounds of the activity's window in pixels. */
    fun getScreenBounds(activity: Activity): Rect =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up the window's current metrics give the bounds directly.
            activity.windowManager.currentWindowMetrics.bounds
        } else {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            // The older path has only a width and a height, so the rectangle starts at zero.
            Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
}
