/*
 * Describes a large teaser on a dark background, with dimensions from TabletDimensions, which
 * reports the isTablet flag it is given. Because orientation has a default but comes before
 * required parameters, leaving it out needs named arguments.
 */
package app.teaser2

import android.graphics.drawable.Drawable
import app.feed.item.TeaserOrientation
import app.resource.ids.StyleResourceIds

/**
 * Implement [TeaserStyle] with values/assets for a dark background, large teaser
 */
class DarkTabletTeaserStyle(
    isTablet: Boolean,
    override val orientation: TeaserOrientation = TeaserOrientation.VerticalOrientation,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean
) : TeaserStyle, TeaserColors by DarkColors(), TeaserDimensions by TabletDimensions(
        isTablet
), TeaserDecorations by DefaultTeaserConfig(emptyPlaceHolder, isTapTagEnabled) {

    override val tagStyle: Int = StyleResourceIds.Text_Body2_Tag_Opinion
    override val textAppearance = StyleResourceIds.Text_H5_OnPrimarySurface
}
