package app.teaser2

import android.graphics.drawable.Drawable
import androidx.annotation.StyleRes

/**
 * Specify a collection of "decorating" characteristics that configure
 * components or places where additional logic/processing is invoked.
 */
interface TeaserDecorations {
    val emptyPlaceHolder: Drawable
    val isTapTagEnabled: Boolean
    /**
     * Defaults to true; styles override it only to turn the bottom off.
     */
    val isBottomEnabled: Boolean
        get() = true
    /**
     * No default is given here, so each implementer must supply hasElevation.
     */
    val hasElevation: Boolean

    /**
     * Style resource for tag text.
     */
    @get:StyleRes
    val tagStyle: Int
}
