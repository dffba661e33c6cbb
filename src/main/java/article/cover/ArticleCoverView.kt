/*
 * Renders an article cover inside a ConstraintLayout: one image for landscape sizes, a blurred
 * background under a sharp foreground for other sizes, or a fixed-height placeholder, plus
 * caption, credit, error and share icons. Corner transformations, placeholder drawables and credit
 * binding are handed to a CoverImageLoader, which holds the placeholder provider. Call
 * bindDrawableCallback before loadImageUrl or getDefaultPlaceholder, because the loader returns
 * null placeholders until a provider is set. The caption methods also change this view's bottom
 * margin, and setCoverView lays an outside view over the cover image through constraints.
 */
package article.cover

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.article.databinding.CoverBinding
import app.resource.ids.ColorResources
import app.resource.ids.DimenResources
import app.resource.ids.DrawableResources
import app.resources.IdResources
import app.ui.util.ContextUtils
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import corners.CornerType
import image.PlaceholderProvider
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ui.ImageLoader

class ArticleCoverView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), CoverView {

    /**
     * Inflating with this view as parent attaches the layout's children directly to this
     * ConstraintLayout, so indexOfChild and getChildAt below walk the same children as the
     * binding.
     */
    private val binding = CoverBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Built once, on the first showPlaceholder call, and then reused, so the corner type of later
     * calls has no effect on it.
     */
    private var backgroundDrawable: Drawable? = null
    private val imageLoader: CoverImageLoader
    /**
     * Radius handed to CornerType.toRadii when the placeholder background is built.
     */
    private var cornerRadius: Int = 0

    init {
        val margin = resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
        // The simple class name serves as the tag that the loader passes to the placeholder
        // provider, both when binding and when creating placeholders.
        imageLoader = CoverImageLoader(context, ArticleCoverView::class.java.simpleName)
        // These params give full width, wrapped height and large start, end and top margins; the
        // bottom margin is left to hideCaption and showCaption.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = margin
            rightMargin = margin
            topMargin = margin
        }
    }

    // Getters
    fun getCenterCropTransformation(): BitmapTransformation = imageLoader.centerCrop

    override fun getShareIconView(): View = binding.ivCoverShareIcon

    /**
     * Returns null until bindDrawableCallback has given the loader a provider.
     */
    fun getDefaultPlaceholder(): Drawable? = imageLoader.createPlaceholder()

    // Internal Helpers
    private fun createBackground(cornersType: CornerType): Drawable {
        if (backgroundDrawable == null) {
            val drawable: GradientDrawable = GradientDrawable()
            val bgColor = ContextCompat.getColor(context, ColorResources.colorSurfaceVariant)
            drawable.setColor(bgColor)
            drawable.cornerRadii = CornerType.toRadii(cornersType, cornerRadius.toFloat())
            backgroundDrawable = drawable
        }
        // The null check above has assigned the field by this point, so the non-null assertion
        // holds.
        return backgroundDrawable!!
    }

    private fun setLayoutBottomMargin(size: Int) {
        val lp = layoutParams
        // Other params types are left unchanged, so the margin is applied only when the parent
        // uses ConstraintLayout params; reassigning the params triggers a new layout pass.
        if (lp is ConstraintLayout.LayoutParams) {
            lp.bottomMargin = size
            layoutParams = lp
        }
    }

    override fun showCoverImage() {
        // Looks at the child right after the cover image and removes it unless it is the cover
        // icon or the content-not-available label.
        val currentImageView = getChildAt(indexOfChild(binding.ivCoverImage) + 1)
        if (currentImageView.id != IdResources.ivCoverIcon && currentImageView.id != IdResources.lblContentNotAvailable) {
            removeView(currentImageView)
        }
        binding.ivCoverImage.visibility = View.VISIBLE
    }

    /**
     * Uses the same path as loadImageUrl with no URL.
     */
    override fun loadImage(imageWidth: Int, imageHeight: Int, cornersType: CornerType) {
        loadImageUrl(null, imageWidth, imageHeight, cornersType)
    }

    override fun loadImageUrl(url: String?, imageWidth: Int, imageHeight: Int, cornersType: CornerType) {
        // If no activity can be found, or it is finishing or destroyed, nothing is changed or
        // loaded.
        val activity = ContextUtils.findActivityOfView(this)
        if (activity != null &&
            activity.isFinishing.not() &&
            activity.isDestroyed.not()
        ) {
            val drawable = createCoverDrawable(imageWidth, imageHeight, cornersType)
            val cornerTransform = cornerRadii(cornersType)
            // A 1600x900 image takes this branch. A 900x1600 or 1000x1000 image takes the else
            // branch, because equal sides do not count as landscape.
            if (imageWidth > imageHeight) {
                binding.ivCoverImage.visibility = View.VISIBLE
                binding.ivCoverBackground.visibility = View.GONE
                binding.ivCoverForeground.visibility = View.GONE
                binding.ivCoverImage.apply {
                    setImageDrawable(drawable)
                    // Clears the background that showPlaceholder may have set, so it cannot show
                    // around the loaded image.
                    background = null
                    // The view takes the placeholder's intrinsic height; with no provider bound
                    // the placeholder is null and the height becomes 0.
                    layoutParams.height = drawable?.intrinsicHeight ?: 0
                    requestLayout()
                }
                ImageLoader.with(context)
                    .load(url)
                    .transforms(getCenterCropTransformation(), cornerTransform)
                    .placeholder(drawable)
                    .into(binding.ivCoverImage)
            } else {
                binding.ivCoverImage.visibility = View.GONE
                binding.ivCoverBackground.visibility = View.VISIBLE
                binding.ivCoverForeground.visibility = View.VISIBLE
                ImageLoader.with(context)
                    .load(url)
                    .transforms(getCenterCropTransformation(), BlurTransformation(50), cornerTransform)
                    .placeholder(drawable)
                    .into(binding.ivCoverBackground)
                // The foreground loads the same URL with no transforms and sits over the blurred
                // copy.
                ImageLoader.with(context)
                    .load(url)
                    .placeholder(drawable)
                    .into(binding.ivCoverForeground)
            }
        }
    }

    /**
     * Shows a drawable resource fitted inside a fixed height, on the cached rounded background.
     */
    override fun showPlaceholder(cornersType: CornerType, @DrawableRes placeholderRes: Int) {
        binding.ivCoverImage.apply {
            setImageResource(placeholderRes)
            background = createBackground(cornersType)
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams?.let { layoutParams ->
                layoutParams.height = resources.getDimensionPixelSize(DimenResources.placeholder_logo_large_height)
            }
            requestLayout()
        }
    }

    override fun hideCaption() {
        binding.layoutCaption.root.visibility = View.GONE
        // Without a caption this view gets a large bottom margin, and showCaption sets it back to
        // 0.
        setLargeBottomMargin()
    }

    override fun showCaption(title: String?, credit: String?) {
        binding.layoutCaption.root.visibility = View.VISIBLE
        binding.layoutCaption.lblCaption.text = title
        // A null credit hides the credit label and pads the caption instead.
        bindCredit(binding.layoutCaption.lblCaption, binding.layoutCaption.lblCredit, credit)
        resetBottomMargin()
    }

    override fun showErrorIcon(@DrawableRes errorIconRes: Int, @StringRes contentItemImage: Int, @StringRes iconDescription: Int) {
        binding.ivErrorIcon.apply {
            visibility = View.VISIBLE
            setImageResource(errorIconRes)
            contentDescription = resources.getString(iconDescription)
        }
    }

    /**
     * addView throws if the view already has a parent, so it is detached from any previous parent
     * first.
     */
    override fun setCoverView(coverView: View) {
        (coverView.parent as? ViewGroup)?.removeView(coverView)
        binding.ivCoverImage.apply {
            visibility = View.VISIBLE
            // Fills the cover image with solid gray, which sits under the overlaid view.
            ImageLoader.with(this@ArticleCoverView.context).load(DrawableResources.placeholder_solid_gray).into(this)
        }
        // Only the last child is checked, so an earlier cover view of the same class stays unless
        // it is also last.
        val nextChild = getChildAt(childCount - 1)
        // Drops the last added child of the same class so repeated calls don't stack cover views.
        if (nextChild.javaClass == coverView.javaClass) {
            removeView(nextChild)
        }
        // In a ConstraintLayout a size of 0 means match constraints, so the four connections below
        // stretch the view to the cover image's bounds.
        coverView.layoutParams = ViewGroup.LayoutParams(0, 0)
        addView(coverView)
        // clone copies the constraints of every current child and needs each child, coverView
        // included, to have an id; applyTo then writes back the copied constraints plus the new
        // connections.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.connect(coverView.id, ConstraintSet.START, binding.ivCoverImage.id, ConstraintSet.START)
        constraintSet.connect(coverView.id, ConstraintSet.TOP, binding.ivCoverImage.id, ConstraintSet.TOP)
        constraintSet.connect(coverView.id, ConstraintSet.END, binding.ivCoverImage.id, ConstraintSet.END)
        constraintSet.connect(coverView.id, ConstraintSet.BOTTOM, binding.ivCoverImage.id, ConstraintSet.BOTTOM)
        constraintSet.applyTo(this)
    }

    private fun setLargeBottomMargin() {
        val bottomMargin = resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
        setLayoutBottomMargin(bottomMargin)
    }

    private fun resetBottomMargin() {
        setLayoutBottomMargin(0)
    }

    override fun hideOverlay() {
        binding.coverOverlay.visibility = View.GONE
    }

    override fun hideErrorIcon() {
        binding.ivErrorIcon.visibility = View.GONE
    }

    /*
    Image helpers methods
     */
    fun cornerRadii(cornersType: CornerType): RoundedCornersTransformation = imageLoader.getCornerTransform(cornersType)

    fun createCoverDrawable(
        imageWidth: Int,
        imageHeight: Int,
        cornersType: CornerType,
    ): Drawable? {
        return imageLoader.createDrawable(imageWidth, imageHeight, cornersType)
    }

    fun bindCredit(captionView: TextView?, coverCreditView: TextView?, creditText: String?) {
        imageLoader.bindCredit(captionView, coverCreditView, creditText)
    }

    /**
     * Sets the provider that createCoverDrawable and getDefaultPlaceholder use, and binds it to
     * anchorView under this view's tag.
     */
    fun bindDrawableCallback(placeholderProvider: PlaceholderProvider?, anchorView: View) {
        imageLoader.setDrawableCallback(placeholderProvider, anchorView)
    }

    override fun hideShareIcon() {
        binding.ivCoverShareIcon.visibility = View.GONE
    }

    override fun showShareIcon() {
        binding.ivCoverShareIcon.visibility = View.VISIBLE
    }

    companion object
}
