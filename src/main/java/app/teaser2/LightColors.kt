/*
 * Supplies teaser colors for light backgrounds from fixed color resources, with the background as
 * the one exception.
 */
package app.teaser2

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.resource.ids.ColorResources
import app.resource.ids.StyleResourceIds

class LightColors : TeaserColors {
    override fun getPrimaryColor(context: Context): Int =
        ContextCompat.getColor(context, ColorResources.colorPrimaryVariant)

    override fun getDividerColor(context: Context): Int =
        ContextCompat.getColor(context, ColorResources.colorDivider)

    /**
     * Returns 0, which as an ARGB color int has zero alpha and so is fully transparent, whatever
     * the context.
     */
    @ColorInt
    override fun getBackgroundColor(context: Context): Int = 0

    override val captionStyle = StyleResourceIds.TextAppearance_Caption
}
