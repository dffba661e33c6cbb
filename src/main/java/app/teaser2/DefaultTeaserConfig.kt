/*
 * Teaser decorations built from a placeholder and a tag-tap flag; the bottom row is always enabled
 * and elevation is always off.
 */
package app.teaser2

import android.graphics.drawable.Drawable
import app.resource.ids.StyleResourceIds

internal class DefaultTeaserConfig(
    override val emptyPlaceHolder: Drawable,
    override val isTapTagEnabled: Boolean
) : TeaserDecorations {
    override val tagStyle: Int
        get() {
            // Tappable tags get the primary tag text style.
            return if (isTapTagEnabled) StyleResourceIds.Text_Body2_Tag_Primary else StyleResourceIds.Text_Body2_Tag
        }

    private val isElevated = true
    override val isBottomEnabled: Boolean
        get() = isElevated
    override val hasElevation: Boolean = false
}
