package app.teaser2

import android.content.Context
import android.content.res.Resources
import app.resource.ids.DimenResources
import app.teaser.res.TeaserDimenIds

/**
 * Standard implementation for a large teaser dimension values for a tablet. No background color is
 * provided.
 */
class TabletDimensions(
    override val isTablet: Boolean,
) : TeaserDimensions {

    /**
     * Pixel values come from resources, so they follow the density and configuration of the given
     * context.
     */
    override fun getViewMargin(context: Context) =
        context.resources.getDimensionPixelSize(DimenResources.viewMargin)

    /**
     * Uses the large vertical teaser height whatever isTablet says; isTablet is only reported, not
     * used for sizing here.
     */
    override fun getImageHeight(res: Resources) =
        res.getDimensionPixelSize(TeaserDimenIds.vert_large_teaser_image_height)

    override fun getIconSize(context: Context) =
        context.resources.getDimensionPixelSize(DimenResources.avatarSizeSmall)
}
