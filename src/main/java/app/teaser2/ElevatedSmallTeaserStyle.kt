/*
 * Describes a small light teaser whose background color alone is read through ColorwayResolver, so
 * every other color stays that of LightColors. Both isBottomEnabled and hasElevation come from the
 * constructor, and hasElevation is false unless the caller passes true.
 */
package app.teaser2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StyleRes
import app.feed.item.TeaserOrientation
import app.colorway.theme.ColorwayResolver
import app.resource.ids.StyleResourceIds

/**
 * [TeaserStyle] for a small teaser. Note the use of [ColorwayResolver] to
 * provide the background color.
 */
class ElevatedSmallTeaserStyle(
    override val orientation: TeaserOrientation,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean,
    override val isBottomEnabled: Boolean = true,
    override val hasElevation: Boolean = false
) : TeaserStyle, TeaserColors by LightColors(),
        TeaserDimensions by SmallDimensions(),
        TeaserDecorations by DefaultTeaserConfig(emptyPlaceHolder, isTapTagEnabled) {

    @StyleRes
    override val textAppearance: Int = StyleResourceIds.TextAppearance_Subtitle2

    /**
     * Builds a new resolver on each call and replaces the zero background returned by LightColors.
     */
    override fun getBackgroundColor(context: Context): Int = ColorwayResolver("").getBackgroundColor(context)
}
