package app.teaser2

import android.content.Context
import android.content.res.Resources

/**
 * Group of values used for teaser sizing or related characteristics.
 */
interface TeaserDimensions {
    /**
     * Sizes are whole pixels, as from getDimensionPixelSize.
     */
    fun getViewMargin(context: Context): Int
    /**
     * Takes Resources rather than Context, unlike the other getters.
     */
    fun getImageHeight(res: Resources): Int
    val isTablet: Boolean
    fun getIconSize(context: Context): Int
}
