/*
 * Provides fixed resource ids for the default colorway. It derives its background color from the
 * context's primary color: the hue is kept, and the lightness is set by night mode.
 */
package app.colorway.theme

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.graphics.ColorUtils
import app.resource.ids.ColorResources
import app.resource.ids.StyleResourceIds
import app.resource.ids.ThemeAttrs
import app.ui.extensions.getAttrColor
import app.ui.extensions.isNightMode

class DefaultColorwayTheme(private val articleStyle: String) : ColorwayTheme {
    @StyleRes
    override fun getThemeRes(): Int = StyleResourceIds.ColorwayDefaultTheme

    @ColorInt
    override fun getBackgroundColor(context: Context): Int {
        val primaryColor = context.getAttrColor(ColorResources.colorPrimary)
        // ColorUtils fills this array as hue (0..360), saturation (0..1) and lightness (0..1).
        val colorArray = FloatArray(3)
        ColorUtils.colorToHSL(primaryColor, colorArray)
        // Keeps the hue of the primary color with a dark or light lightness
        colorArray[2] = if (context.isNightMode()) 0.11f else 0.95f
        // HSLToColor builds the result with Color.rgb, so it is opaque even if the primary color
        // had alpha. Example: a blue primary at hue 210 comes back as a near-white blue tint by
        // day (0.95) and a near-black one at night (0.11).
        return ColorUtils.HSLToColor(colorArray)
    }

    @ColorRes
    override fun getColorRes(): Int = ColorResources.colorwayDefault

    @ColorRes
    override fun getAttrRes(): Int = ThemeAttrs.colorwayDefault
}
