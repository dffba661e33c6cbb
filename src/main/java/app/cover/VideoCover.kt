/*
 * Base for video covers. It fixes the video preset, the play icon and the video tooltip and
 * content description, and uses the content's image URL as the media URL. Subclasses such as
 * YouTubeCover change how the cover image is loaded.
 */
package app.cover

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resource.ids.ThemeDrawableResources
import app.resources.StringResources2
import imaging.ImageRatioResolver

/**
 * Video cover view.
 */
abstract class VideoCover(
        context: Context,
        imageRatioResolver: ImageRatioResolver,
        @DrawableRes
        appIcon: Int
) : CoverView(context, CoverView.videoConfig, imageRatioResolver, appIcon) {

    @get:DrawableRes
    override val iconResource: Int
        get() = ThemeDrawableResources.ic_play


    @get:StringRes
    override val contentDescription: Int
        get() = StringResources2.article_content_cover_video_content_desc

    @get:StringRes
    override val tooltipResource: Int
        get() = StringResources2.article_content_cover_video_tooltip

    /**
     * Uses !!, so content must be set before bind reads this.
     */
    override val mediaUrl: String?
        get() = content!!.imageUrl

}
