/*
 * Size estimator that ignores the image dimensions and the flag. It returns the large placeholder
 * logo width and height in pixels as [width, height], and subclasses can fall back to it.
 */
package app.normelix

import android.content.Context
import app.resource.ids.DimenResources
import image.SizeEstimator

open class DefaultPlaceholderSizeEstimator : SizeEstimator {

    override fun estimateSize(
        context: Context,
        imageWidth: Int,
        imageHeight: Int,
        useDefaultSizeEstimator: Boolean
    ): IntArray {
        return intArrayOf(
            context.resources.getDimensionPixelSize(DimenResources.placeholder_logo_large_width),
            context.resources.getDimensionPixelSize(DimenResources.placeholder_logo_large_height)
        )
    }
}
