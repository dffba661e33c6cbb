/*
 * Color helpers on Context: resource colors, theme-attribute colors and a night-mode check.
 */
package app.ui.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.color(@ColorRes res: Int): Int {
    return ContextCompat.getColor(this, res)
}

/**
 * Builds a single-color list, so every view state shows the same color.
 */
fun Context.getColorStateList(res: Int): ColorStateList {
    return ColorStateList.valueOf(color(res))
}

/**
 * Get a color value from your project's theme.
 */
@ColorInt
fun Context.getThemeColor(@AttrRes attrResId: Int) =
    color(resolveResourceId(attrResId))

/**
 * Get a color attribute value, magenta if it is not set.
 */
@ColorInt
@Suppress("unused")
fun Context.getAttrColor(@AttrRes attrResId: Int): Int {
    // The default is opaque magenta when the attribute is unset; recycle runs even if getColor
    // throws.
    val typedArray = obtainStyledAttributes(null, intArrayOf(attrResId))
    return try {
        typedArray.getColor(0, 0xffff00ff.toInt())
    } finally {
        typedArray.recycle()
    }
}

fun Context.isNightMode(): Boolean {
    // Masks uiMode down to its night bits, so both NIGHT_NO and an undefined night mode give
    // false.
    return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
