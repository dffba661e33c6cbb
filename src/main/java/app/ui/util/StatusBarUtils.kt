/*
 * Sets the colours and the light or dark look of an activity's or window's system bars. Colours
 * come from a colour resource. When a light flag is true, the bar icons are drawn dark so they
 * suit a light background. Each method changes the given window straight away and keeps no state.
 */
package app.ui.util

import android.app.Activity
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtils {

    fun setStatusBarStyle(
        activity: Activity,
        colorRes: Int,
        lightStatusBars: Boolean,
    ) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView
        ).isAppearanceLightStatusBars = lightStatusBars
    }

    fun setLightSystemBars(
        window: Window,
        lightBars: Boolean,
    ) {
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = lightBars
        // Both controllers wrap the same window and decor view, so the status and navigation bars
        // always get the same light flag.
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightNavigationBars = lightBars
    }

    fun setSystemBarsColor(
        activity: Activity,
        colorRes: Int,
    ) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
        activity.window.navigationBarColor = ContextCompat.getColor(activity, colorRes)
    }
}
