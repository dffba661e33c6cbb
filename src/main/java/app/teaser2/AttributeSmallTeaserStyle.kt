/*
 * Describes a small light teaser whose divider and background colors are read from the theme of
 * the given context. Class delegation supplies the other colors, the small dimensions and the
 * decorations, and members declared here win over the delegates.
 */
package app.teaser2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StyleRes
import app.colorway.theme.ColorwayResolver
import app.feed.item.TeaserOrientation
import app.resource.ids.StyleResourceIds
import app.ui.extensions.getThemeColor

/**
 * Implement [TeaserStyle] where the divider color is resolved from the theme attributes of the
 * given context.
 */
class AttributeSmallTeaserStyle(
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
     * Replaces the fixed divider resource of LightColors. A new resolver is built on every call,
     * and the theme color is looked up through the context.
     */
    override fun getDividerColor(context: Context) =
        ColorwayResolver("").resolveColorAttr(context::getThemeColor)

    override fun getBackgroundColor(context: Context): Int = ColorwayResolver("").getBackgroundColor(context)
}
