/*
 * Describes a small teaser on a dark background, combining DarkColors, SmallDimensions and
 * DefaultTeaserConfig through delegation.
 */
package app.teaser2

import android.graphics.drawable.Drawable
import app.feed.item.TeaserOrientation
import app.resource.ids.StyleResourceIds

/**
 * Implement [TeaserStyle] with assets for a small teaser and a dark background
 */
class DarkSmallTeaserStyle(
    override val orientation: TeaserOrientation,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean
) : TeaserStyle, TeaserColors by DarkColors(), TeaserDimensions by SmallDimensions(),
        TeaserDecorations by DefaultTeaserConfig(emptyPlaceHolder, isTapTagEnabled) {

    /**
     * Overrides the tag style that the DefaultTeaserConfig delegate would give. The values of
     * isBottomEnabled and hasElevation still come from that delegate.
     */
    override val tagStyle: Int = StyleResourceIds.Text_Body2_Tag_Opinion
    override val textAppearance = StyleResourceIds.TextAppearance_Subtitle2_OnPrimarySurface
}
