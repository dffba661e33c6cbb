package app.teaser2

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

/**
 * Interface to provide colors used by various components that display teaser style components
 */
interface TeaserColors {

    /**
     * Every colour is an ARGB int resolved from the given context.
     */
    @ColorInt
    fun getBackgroundColor(context: Context): Int

    @ColorInt
    fun getPrimaryColor(context: Context): Int

    /**
     * Style resource for caption text, not a colour.
     */
    @get:StyleRes
    val captionStyle: Int

    @ColorInt
    fun getDividerColor(context: Context): Int
}
