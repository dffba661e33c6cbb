/*
 * Concrete video cover that keeps all VideoCover behaviour, including the base URL-based image
 * loading.
 */
package app.cover

import android.content.Context
import androidx.annotation.DrawableRes
import imaging.ImageRatioResolver

class DefaultVideoCover(
        context: Context,
        imageRatioResolver: ImageRatioResolver,
        @DrawableRes
        appIcon: Int
) : VideoCover(context, imageRatioResolver, appIcon)
