package app.teaser2

import androidx.annotation.StyleRes
import app.feed.item.TeaserOrientation

/**
 * Teaser presentation hints for colors, dimensions etc.
 */
interface TeaserStyle : TeaserDecorations,
        TeaserDimensions,
        TeaserColors {

    /**
     * Each style must give a text appearance style resource.
     */
    @get:StyleRes
    val textAppearance: Int

    /**
     * Teaser orientation; the tablet styles default this to vertical.
     */
    val orientation: TeaserOrientation
}
