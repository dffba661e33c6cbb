/*
 * Plain image cover with a config chosen by the caller. It returns 0 for the icon, tooltip and
 * description, so the error icon is always hidden.
 */
package app.cover

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import imaging.ImageRatioResolver

class ImageCover(
        context: Context,
        config: CoverView.CoverConfig,
        imageRatioResolver: ImageRatioResolver,
        @DrawableRes
        appIcon: Int) : CoverView(context, config, imageRatioResolver, appIcon) {

    /**
     * The ?. lets null content give a null media URL instead of throwing.
     */
    override val mediaUrl: String?
        get() = content?.imageUrl

    @get:DrawableRes
    override val iconResource:
            Int
        get() = 0

    @get:StringRes
    override val contentDescription: Int
        get() = 0

    @get:StringRes
    override val tooltipResource: Int
        get() = 0

}
