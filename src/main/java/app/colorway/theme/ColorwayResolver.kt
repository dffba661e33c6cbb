/*
 * Builds a DefaultColorwayTheme from the article style and passes its resource ids to functions
 * the caller supplies, so those functions do the actual drawable and color lookups.
 */
package app.colorway.theme

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

class ColorwayResolver(articleStyle: String) {
    private val theme: ColorwayTheme = DefaultColorwayTheme(articleStyle)

    fun getDrawable(
        context: Context,
        resId: Int,
        getThemedDrawable: (Context, Int, Int) -> Drawable
    ): Drawable {
        // The theme's style resource goes in as the third argument, so the lambda can load resId
        // under that theme.
        return getThemedDrawable(context, resId, theme.getThemeRes())
    }

    @ColorInt
    fun getBackgroundColor(context: Context): Int {
        return theme.getBackgroundColor(context)
    }

    @ColorInt
    fun resolveColor(getColorResCompat: (Int) -> Int): Int {
        return getColorResCompat(theme.getColorRes())
    }

    @ColorInt
    fun resolveColorAttr(getColorResCompat: (Int) -> Int): Int {
        return getColorResCompat(theme.getAttrRes())
    }
}
