/*
 * Holds the image helpers for one cover view: a corner radius read from resources, prebuilt corner
 * and center-crop transformations, and an optional placeholder provider. The provider is null
 * until setDrawableCallback sets it, and until then createDrawable and createPlaceholder return
 * null. bindCredit either fills in the formatted credit or hides it and pads the caption.
 */
package article.cover

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.resource.ids.ColorResources
import app.resource.ids.DimenResources
import app.resources.StringResources2
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import corners.CornerType
import image.PlaceholderProvider
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

internal class CoverImageLoader(
    private val context: Context,
    private val tag: String
) {
    /**
     * Pixel size of the corner radius, shared by the rounded transforms and the placeholders.
     */
    private val cornerRadius: Int = context.resources.getDimensionPixelSize(DimenResources.imageCornerRadius)

    private val roundedTransform = RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL)
    private val topRoundedTransform: RoundedCornersTransformation = RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP)
    /**
     * A radius of 0 gives square corners; all three transforms are built once and reused for every
     * request.
     */
    private val squareTransform = RoundedCornersTransformation(0, 0, RoundedCornersTransformation.CornerType.ALL)
    val centerCrop: CenterCrop = CenterCrop()
    private var drawableProvider: PlaceholderProvider? = null

    /**
     * TopCorners rounds only the top corners, AllCorners rounds all four, and any other type gets
     * square corners.
     */
    fun getCornerTransform(cornersType: CornerType): RoundedCornersTransformation = when (cornersType) {
        is CornerType.TopCorners -> topRoundedTransform
        is CornerType.AllCorners -> roundedTransform
        else -> squareTransform
    }

    fun createDrawable(imageWidth: Int, imageHeight: Int, cornersType: CornerType): Drawable? {
        // Passes the color resource id, not a resolved color, along with the tag and radius to the
        // provider.
        return drawableProvider?.createPlaceholder(
            context,
            tag,
            imageWidth,
            imageHeight,
            ColorResources.colorSurfaceVariant,
            cornersType,
            cornerRadius.toFloat(),
            true
        )
    }

    fun bindCredit(captionView: TextView?, coverCreditView: TextView?, creditText: String?) {
        if (creditText != null) {
            // A non-null credit needs a non-null credit view, or the assertion throws.
            coverCreditView!!.text = context.resources.getString(StringResources2.article_detail_credit, creditText)
        } else {
            coverCreditView?.visibility = View.GONE
            // With no credit, the caption gets viewMargin padding on all four sides.
            applyPadding(captionView, context.resources.getDimensionPixelSize(DimenResources.viewMargin))
        }
    }

    fun setDrawableCallback(placeholderProvider: PlaceholderProvider?, anchorView: View) {
        // Passing null clears the provider, and no binding call is made.
        drawableProvider = placeholderProvider
        drawableProvider?.bindPlaceholder(tag, anchorView)
    }

    private fun applyPadding(textView: TextView?, padding: Int) {
        textView?.setPadding(padding, padding, padding, padding)
    }

    fun createPlaceholder(): Drawable? = drawableProvider?.getPlaceholder(context.resources, context.theme)
}
