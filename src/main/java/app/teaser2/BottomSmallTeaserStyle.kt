/*
 * Describes a small light teaser built entirely from LightColors, SmallDimensions and
 * DefaultTeaserConfig. Only the text appearance is set here, and isBottomEnabled is taken from the
 * constructor with a default of true.
 */
package app.teaser2

import android.graphics.drawable.Drawable
import androidx.annotation.StyleRes
import app.feed.item.TeaserOrientation
import app.resource.ids.StyleResourceIds

/**
 * [TeaserStyle] for a small teaser
 */
class BottomSmallTeaserStyle(
    override val orientation: TeaserOrientation,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean,
    override val isBottomEnabled: Boolean = true
) : TeaserStyle, TeaserColors by LightColors(),
        TeaserDimensions by SmallDimensions(),
        TeaserDecorations by DefaultTeaserConfig(emptyPlaceHolder, isTapTagEnabled) {

    @StyleRes override val textAppearance: Int = StyleResourceIds.TextAppearance_Subtitle2
}
