package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.R
import logging.Logger

object ContextUtils {

    fun createTouchDelegate(targetView: View, focusArea: Rect): TouchDelegate {
        val hitRect = Rect()
        targetView.getHitRect(hitRect)
        hitRect.apply {
            // Each side of focusArea gives how far that edge grows outward; for example a left of
            // 10 moves the left edge 10 px to the left.
            right += focusArea.right
            bottom += focusArea.bottom
            left -= focusArea.left
            top -= focusArea.top
        }
        // The delegate only takes effect once it is set as the touchDelegate of the target view's
        // parent.
        return TouchDelegate(hitRect, targetView)
    }

    /**
     * Walks up the [ContextWrapper] chain and returns the first [Activity] found, or null if there is none.
     */
    fun Context?.findActivity(): Activity? {
        var contxt: Context? = this
        // Stops once the context is no longer a wrapper, such as the base application context, or
        // is null.
        while (contxt is ContextWrapper) {
            if (contxt is Activity) {
                return contxt
            }
            contxt = contxt.baseContext
        }

        return null
    }

    fun findActivityOfView(view: View?): Activity? {
        return view?.context.findActivity()
    }

    /**
     * Resolves a theme color based on its [attrResId]. Notice that a fuchsia colour is used as a default value.
     */
    @ColorInt
    fun resolveThemeColor(context: Context, @AttrRes attrResId: Int): Int {
        // Passing a null AttributeSet reads the value only from the context theme.
        val array = context.obtainStyledAttributes(null, intArrayOf(attrResId))
        return try {
            // Magenta is shown when the attribute is not set, so a missing theme color stands out.
            array.getColor(0, Color.MAGENTA)
        } finally {
            // The TypedArray is recycled in finally so it is released even when getColor throws.
            array.recycle()
        }
    }

    /**
     * Reads a color from the application theme.
     *
     * @param attribute name, one of the Theme attributes
     * @param defaultColor default color when the attribute is not found at the Theme
     * @return [defaultColor] if the [attribute] is not found on the theme, 0 if the package context cannot be created
     */
    fun getThemeColorFromPackage(context: Context, attribute: Int, defaultColor: Int): Int {
        var themeColor: Int
        try {
            val packageName: String = context.packageName

            // Builds a context for this package so that the application-level theme can be applied
            // to it instead of the activity theme.
            val remotePackageContext = context.createPackageContext(packageName, 0)
            val applicationInfo: ApplicationInfo = context.getApplicationInfo()
            remotePackageContext.setTheme(applicationInfo.theme)

            val typedArray = remotePackageContext.theme.obtainStyledAttributes(intArrayOf(attribute))
            themeColor = typedArray.getColor(0, defaultColor)
            // This recycle call is skipped if getColor throws.
            typedArray.recycle()
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.logException(e)
            themeColor = 0
        }
        return themeColor
    }

    fun getActionBarHeight(res: Resources, theme: Resources.Theme): Int {
        val tv = TypedValue()
        // Returns 0 when the theme does not define actionBarSize.
        return if (theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
            // Converts a dimension value such as 56dp into pixels for this display; at density 3.0
            // that gives 168 px.
            TypedValue.complexToDimensionPixelSize(tv.data, res.displayMetrics)
        } else {
            0
        }
    }

    fun isNightMode(context: Context): Boolean {
        // The mask keeps only the night-mode bits, because uiMode also carries the UI mode type.
        val sysNightMode: Int =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return sysNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    inline val Resources.isLandscape
        get() = Configuration.ORIENTATION_LANDSCAPE == configuration.orientation
}
