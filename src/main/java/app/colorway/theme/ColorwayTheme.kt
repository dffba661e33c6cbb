/*
 * Declares what a colorway supplies to ColorwayResolver: a style resource, a background color
 * computed from a Context, a color resource and a theme attribute.
 */
package app.colorway.theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes

interface ColorwayTheme {
    @StyleRes
    fun getThemeRes(): Int

    @ColorInt
    fun getBackgroundColor(context: Context): Int

    @ColorRes
    fun getColorRes(): Int

    @AttrRes
    fun getAttrRes(): Int
}
