/*
 * Estimates a placeholder as wide as the window minus two large view margins and the article
 * detail content's left and right margins, with a height that keeps the image's aspect ratio. When
 * either image dimension is missing or the caller asks for the default estimator, it falls back to
 * the parent's fixed logo size.
 */
package app.normelix

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import app.resource.ids.DimenResources

class ScreenWidthSizeEstimator : DefaultPlaceholderSizeEstimator() {

    override fun estimateSize(
        context: Context,
        imageWidth: Int,
        imageHeight: Int,
        useDefaultSizeEstimator: Boolean
    ): IntArray {
        if (imageWidth > 0 && imageHeight > 0 && useDefaultSizeEstimator.not()) {
            val widthManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayWidth: Int
            // API 30 and later read the current window bounds; older versions read the default
            // display's metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                @Suppress("DEPRECATION")
                displayWidth = widthManager.currentWindowMetrics.bounds.width()
            } else {
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                widthManager.defaultDisplay.getMetrics(metrics)
                Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
                displayWidth = metrics.widthPixels
            }

            val width = displayWidth -
                context.resources.getDimensionPixelSize(DimenResources.viewMarginLarge) -
                context.resources.getDimensionPixelSize(DimenResources.viewMarginLarge) -
                context.resources.getDimensionPixelSize(DimenResources.article_detail_content_margin_left) -
                context.resources.getDimensionPixelSize(DimenResources.article_detail_content_margin_right)

            // For example, a width of 960 and an 1200x800 image give 960*800/1200 = 640.
            val height = width * imageHeight / imageWidth

            return intArrayOf(width, height)
        }
        // Passing true means the parent's result no longer depends on the caller's flag.
        return super.estimateSize(context, imageWidth, imageHeight, useDefaultSizeEstimator = true)
    }
}
