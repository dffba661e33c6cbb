/*
 * Builds solid-colour GradientDrawable placeholders to show while images load. bindPlaceholder
 * asks the ViewWidthProvider to record a view id's width. createPlaceholder then reads that width
 * back to size the drawable, so it gets a real width only once the view has been bound and
 * measured. When the width or the image dimensions are missing, the injected SizeEstimator chooses
 * the size instead. getPlaceholder ignores view widths and returns a fixed-size placeholder with
 * no corners, in the theme's surface variant colour.
 */
package app.normelix

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.resource.ids.ColorResources
import app.resource.ids.DimenResources
import corners.CornerType
import image.PlaceholderProvider
import image.SizeEstimator
import image.ViewWidthProvider

class PlaceholderDrawableFactory(
    private val viewWidthProvider: ViewWidthProvider,
    private val placeholderSizeEstimator: SizeEstimator
) : PlaceholderProvider {

    private fun createGradientDrawable(
        placeholderColor: Int,
        width: Int,
        height: Int,
        cornersType: CornerType,
        cornersRadius: Float
    ): Drawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(placeholderColor)
        // This sets the drawable's intrinsic width and height, which is what carries the computed
        // size to whoever draws it.
        gradientDrawable.setSize(width, height)
        gradientDrawable.cornerRadii = CornerType.Factory.toRadii(
            cornersType = cornersType,
            radius = cornersRadius
        )
        return gradientDrawable
    }

    /**
     * Compute the size for the placeholder image to keep
     * the aspect ratio in the final image
     */
    private fun computeSize(
        context: Context,
        viewWidth: Int,
        imageWidth: Int,
        imageHeight: Int,
        useDefaultSizeEstimator: Boolean
    ): IntArray {
        // All three values must be positive; an unbound view reports width 0 and goes to the
        // estimator. For example, view 1080 and image 1600x900 give 1080*900/1600 = 607, since
        // integer division truncates.
        return if (imageWidth > 0 && imageHeight > 0 && viewWidth > 0) {
            intArrayOf(viewWidth, (viewWidth * imageHeight / imageWidth))
        } else {
            placeholderSizeEstimator.estimateSize(
                context, imageWidth, imageHeight, useDefaultSizeEstimator
            )
        }
    }

    override fun getPlaceholder(res: Resources, theme: Resources.Theme): Drawable {
        val placeholderColor = ResourcesCompat.getColor(
            res, ColorResources.colorSurfaceVariant, theme
        )
        val width = res.getDimensionPixelSize(DimenResources.placeholder_logo_large_width)
        val height = res.getDimensionPixelSize(DimenResources.placeholder_logo_large_height)
        return createGradientDrawable(placeholderColor, width, height, CornerType.NoCorners, 0f)
    }

    override fun createPlaceholder(
        context: Context,
        viewId: String,
        imageWidth: Int,
        imageHeight: Int,
        @ColorRes placeholderColorRes: Int,
        cornersType: CornerType,
        cornersRadius: Float,
        useDefaultSizeEstimator: Boolean
    ): Drawable {
        // placeholderColorRes is a colour resource id resolved against the caller's context,
        // unlike getPlaceholder, which uses a fixed theme colour.
        val placeholderColor = ContextCompat.getColor(context, placeholderColorRes)
        val resources = context.resources
        val size = computeSize(
            context,
            viewWidth = viewWidthProvider.getWidth(resources, viewId),
            imageWidth = imageWidth,
            imageHeight = imageHeight,
            useDefaultSizeEstimator = useDefaultSizeEstimator
        )

        return createGradientDrawable(
            placeholderColor, size[0], size[1], cornersType, cornersRadius
        )
    }

    /**
     * This must run for a view id before createPlaceholder can size by that view's width.
     */
    override fun bindPlaceholder(viewId: String, view: View) {
        viewWidthProvider.bindWidth(viewId, view)
    }
}
