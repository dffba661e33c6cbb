/*
 * Supplies teaser colors for dark backgrounds by looking up fixed color resources through
 * ContextCompat on each call. Nothing is cached.
 */
package app.teaser2

import android.content.Context
import androidx.core.content.ContextCompat
import app.resource.ids.ColorResources
import app.resource.ids.StyleResourceIds

/**
 * Styling values for a dark background
 */
class DarkColors : TeaserColors {

    override fun getBackgroundColor(context: Context): Int =
        ContextCompat.getColor(context, ColorResources.colorSurfaceDark)

    override fun getPrimaryColor(context: Context): Int =
        ContextCompat.getColor(context, ColorResources.colorPrimaryOnDark)

    override fun getDividerColor(context: Context): Int =
        ContextCompat.getColor(context, ColorResources.colorDividerOnDark)

    /**
     * Caption text style for dark surfaces, given as a style resource id rather than a color.
     */
    override val captionStyle: Int = StyleResourceIds.TextAppearance_Caption_OnPrimarySurfaceSecondary
}
