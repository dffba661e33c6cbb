/*
 * Creates a teaser article view whose style depends on whether the device is a tablet, together
 * with the given placeholder and tag-tap setting.
 */
package teaser

import android.content.Context
import android.graphics.drawable.Drawable
import app.resource.ids.BoolResources
import app.teaser2.LightTabletTeaserStyle

object TeaserViewFactory {
    fun create(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ): WelveRixTeaserArticleView {
        // The tablet flag comes from a boolean resource, so it follows the resource qualifiers of
        // the current configuration. The view is built in code with null attrs.
        val isTablet = context.resources.getBoolean(BoolResources.is_tablet)
        return WelveRixTeaserArticleView(
            context,
            null,
            LightTabletTeaserStyle(
                isTablet,
                emptyPlaceHolder = emptyPlaceHolder,
                isTapTagEnabled = isTapTagEnabled
            )
        )
    }
}
