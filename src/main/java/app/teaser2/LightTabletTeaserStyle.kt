/*
 * Describes a large teaser on a light background, pairing LightColors with TabletDimensions, which
 * reports the isTablet flag it is given. Omitting orientation needs named arguments for the
 * parameters after it.
 */
package app.teaser2

import android.graphics.drawable.Drawable
import app.feed.item.TeaserOrientation
import app.resource.ids.StyleResourceIds

class LightTabletTeaserStyle(
    isTablet: Boolean,
    override val orientation: TeaserOrientation = TeaserOrientation.VerticalOrientation,
    emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean
) : TeaserStyle, TeaserColors by LightColors(),
        TeaserDimensions by TabletDimensions(isTablet),
        TeaserDecorations by DefaultTeaserConfig(emptyPlaceHolder, isTapTagEnabled) {

    override val textAppearance = StyleResourceIds.Text_H5
}
