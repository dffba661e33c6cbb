/*
 * Supplies small-teaser sizes by converting dimension resources to whole pixels on each call.
 * isTablet is always false.
 */
package app.teaser2

import android.content.Context
import android.content.res.Resources
import app.resource.ids.DimenResources
import app.teaser.res.TeaserDimenIds

class SmallDimensions : TeaserDimensions {

    override val isTablet: Boolean = false

    override fun getViewMargin(context: Context) =
        context.resources.getDimensionPixelSize(DimenResources.viewMarginSmall)

    /**
     * Takes Resources rather than a Context, unlike the other two getters. An id that is missing
     * throws Resources.NotFoundException.
     */
    override fun getImageHeight(res: Resources) =
        res.getDimensionPixelSize(TeaserDimenIds.vert_small_teaser_image_height)

    override fun getIconSize(context: Context) =
        context.resources.getDimensionPixelSize(TeaserDimenIds.vert_small_teaser_media_icon_size)
}
