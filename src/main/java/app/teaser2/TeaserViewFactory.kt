/*
 * Builds TeaserArticleView instances for each teaser variant by pairing a layout orientation with
 * a style class. Every method passes the placeholder drawable and tag-tap flag through unchanged
 * and supplies null attributes. Horizontal and vertical variants reuse DarkSmallTeaserStyle or
 * BottomSmallTeaserStyle, vertical-with-tags uses AttributeSmallTeaserStyle, and popular tags
 * pairs ElevatedSmallTeaserStyle with the popular-tags layout.
 */
package app.teaser2

import android.content.Context
import android.graphics.drawable.Drawable
import app.feed.item.TeaserOrientation.HorizontalOrientation
import app.feed.item.TeaserOrientation.PopularTagsOrientation
import app.feed.item.TeaserOrientation.VerticalOrientation
import app.resource.ids.BoolResources

internal object TeaserViewFactory {
    fun createHorizontal(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ) = TeaserArticleView(
        context = context,
        attrs = null,
        DarkSmallTeaserStyle(
            HorizontalOrientation,
            emptyPlaceHolder,
            isTapTagEnabled
        )
    )

    fun createHorizontalWithTags(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ) = TeaserArticleView(
        context = context,
        attrs = null,
        BottomSmallTeaserStyle(
            HorizontalOrientation,
            emptyPlaceHolder,
            isTapTagEnabled
        )
    )

    fun createVerticalWithTags(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ) = TeaserArticleView(
        context = context,
        attrs = null,
        AttributeSmallTeaserStyle(
            VerticalOrientation,
            emptyPlaceHolder,
            isTapTagEnabled
        )
    )

    fun createPopularTags(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ) = TeaserArticleView(
        context = context,
        attrs = null,
        ElevatedSmallTeaserStyle(
            PopularTagsOrientation,
            emptyPlaceHolder,
            isTapTagEnabled
        )
    )

    /**
     * Tablet styles take the is_tablet resource value as their first argument instead of an
     * orientation; that value is read from resources each time a view is created.
     */
    fun createTablet(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ) = TeaserArticleView(
        context = context,
        attrs = null,
        DarkTabletTeaserStyle(
            context.resources.getBoolean(
                BoolResources.is_tablet
            ),
            emptyPlaceHolder = emptyPlaceHolder,
            isTapTagEnabled = isTapTagEnabled
        )
    )

    /**
     * Same as createTablet, but with LightTabletTeaserStyle.
     */
    fun createTabletHorizontal(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ) = TeaserArticleView(
        context = context,
        attrs = null,
        LightTabletTeaserStyle(
            context.resources.getBoolean(
                BoolResources.is_tablet
            ),
            emptyPlaceHolder = emptyPlaceHolder,
            isTapTagEnabled = isTapTagEnabled
        )
    )

    /**
     * Same style as createHorizontal; only the orientation differs.
     */
    fun createVertical(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ) = TeaserArticleView(
        context = context,
        attrs = null,
        DarkSmallTeaserStyle(
            VerticalOrientation,
            emptyPlaceHolder,
            isTapTagEnabled
        )
    )

    /**
     * Passes context and attrs positionally; it uses the same style as createHorizontalWithTags,
     * in the vertical layout.
     */
    fun createVerticalBasic(
        context: Context,
        emptyPlaceHolder: Drawable,
        isTapTagEnabled: Boolean
    ) = TeaserArticleView(
        context, null,
        BottomSmallTeaserStyle(
            VerticalOrientation,
            emptyPlaceHolder,
            isTapTagEnabled
        )
    )
}
