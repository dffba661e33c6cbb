/*
 * Cover for gallery items. It uses the gallery preset and shows the gallery icon with its tooltip
 * and content description. The content's image URL serves as the media URL.
 */
package app.cover

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.DrawableResources
import app.resources.StringResources2
import imaging.ImageRatioResolver

/**
 * Gallery items cover view.
 */
class GalleryCover(
        context: Context,
        imageRatioResolver: ImageRatioResolver,
        @DrawableRes appIcon: Int
) : app.cover.CoverView(context, CoverView.galleryConfig, imageRatioResolver, appIcon) {

    @get:DrawableRes
    override val iconResource: Int
        get() = DrawableResources.ic_fab_gallery

    @get:StringRes
    override val contentDescription: Int
        get() = StringResources2.article_content_cover_gallery_content_desc

    @get:StringRes
    override val tooltipResource: Int
        get() = StringResources2.article_content_cover_gallery_tooltip

    /**
     * Reads content with !!, so the media URL can only be read after bind was given non-null
     * content.
     */
    override val mediaUrl: String?
        get() = content!!.imageUrl
}
