/*
 * Shows overflowing article content as a column of styled paragraphs, a full-width paragraph and a
 * cover image with caption and credit. The constructor inflates the layout and looks up the child
 * views once. bindContent then refills them from an OverFlowingContent and ArticleMetrics on every
 * call. Each paragraph view goes through styleParagraphText, and image work is delegated to a
 * CoverImageLoader. The injected fields must be set before bindContent runs, because styling reads
 * localLinkMovementMethod.
 */
package app.inject

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.article.ui.ArticleMetrics
import app.resource.ids.DimenResources
import app.resource.ids.StyleResourceIds
import app.resource.ids.ThemeAttrs
import app.resources.IdResources
import app.resources.LayoutResources
import app.ui.extensions.getThemeColor
import article.cover.CoverImageLoader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.textview.MaterialTextView
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import corners.CornerType
import corners.CornerType.TopCorners
import image.PlaceholderProvider
import image.SizeEstimator
import javax.inject.Inject
import text.html.HtmlFormatter
import ui.ImageLoader

class OverFlowingContentView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : InjectableConstraintLayout(context, attrs, defStyleAttr) {

    private var imageView: ImageView
    private var paragraphsLayout: LinearLayout
    private var captionView: TextView
    private var creditView: TextView
    private var fullWidthView: MaterialTextView
    /**
     * Tagged with the class's simple name, and every image helper below forwards to this loader.
     */
    private val imageLoader = CoverImageLoader(context, OverFlowingContentView::class.java.simpleName)

    @Inject
    lateinit var localLinkMovementMethod: LinkTouchMovementMethod

    @Inject
    lateinit var placeholderSizeEstimation: SizeEstimator

    init {

        inflate(context, LayoutResources.overflowing_view, this)

        imageView = findViewById(IdResources.ivOverFlowing)
        paragraphsLayout = findViewById(IdResources.llOverFlowingParagraphs)
        captionView = findViewById(IdResources.lblImageContentCaption)
        creditView = findViewById(IdResources.lblImageContentCredit)
        fullWidthView = findViewById(IdResources.lblOverFlowingFullWidth)

        // The same large margin is used for start and end padding, while top and bottom stay 0.
        with(resources.getDimensionPixelSize(DimenResources.viewMarginLarge)) {
            paragraphsLayout.setPaddingRelative(this, 0, this, 0)
        }
    }

    /**
     * Builds a new text view for each paragraph and appends it, so the order of calls sets the
     * display order.
     */
    private fun addParagraph(content: String, metrics: ArticleMetrics, bottomPaddingPx: Int) {
        val verticalMargin = MaterialTextView(context)
        with(verticalMargin) {
            setupParagraph(this, metrics, content, bottomPaddingPx)
            paragraphsLayout.addView(this)
        }
    }

    private fun setupParagraph(
        textView: MaterialTextView,
        metrics: ArticleMetrics,
        content: String,
        bottomPaddingPx: Int,
    ) {
        with(textView) {
            styleParagraphText( textView, metrics, content )
            setPaddingRelative(0, 0, 0, bottomPaddingPx)
        }
    }

    private fun styleParagraphText(
        textView: MaterialTextView,
        metrics: ArticleMetrics,
        content: String,
    ) {
        with(textView) {
            // The appearance is applied first, so the colour, spacing and size set after it
            // override the style's values.
            TextViewCompat.setTextAppearance(this, StyleResourceIds.TextAppearance_Body1_Paragraph)
            // Adds the dimension in pixels as extra spacing, with a multiplier of 1.
            setLineSpacing(
                resources.getDimensionPixelSize(DimenResources.lineSpacingExtraParagraph) * 1f,
                1f,
            )
            setTextColor(this@OverFlowingContentView.context.getThemeColor(android.R.attr.textColorSecondary))
            setLinkTextColor(this@OverFlowingContentView.context.getThemeColor(ThemeAttrs.colorway))
            // Routes taps on links in the formatted text to LinkTouchMovementMethod.
            movementMethod = localLinkMovementMethod
            setTextSize(TypedValue.COMPLEX_UNIT_SP, metrics.spacing)

            val maxLines: Int = metrics.maxLines
            val viewSpacing = resources.getDimensionPixelSize(DimenResources.viewMargin)

            // HtmlFormatter receives the metrics' line limit and the view margin along with the
            // content.
            text = HtmlFormatter.format(content, maxLines, viewSpacing)
        }
    }

    fun bindContent(
        overFlowingContent: OverFlowingContent,
        textSizeProvider: ArticleMetrics,
    ) {
        // Clearing first keeps repeated binds from stacking paragraphs, and an empty paragraph
        // list leaves the column empty.
        paragraphsLayout.removeAllViews()

        val smallSpacing = resources.getDimensionPixelSize(DimenResources.paragraphVerticalMargin)

        overFlowingContent.paragraphs.forEachIndexed { index, paragraph ->
            // if the item is last, we do not produce bottom padding

            val bottomPaddingPx = if (index == overFlowingContent.paragraphs.size - 1) {
                // Example: with three paragraphs, indices 0 and 1 get smallSpacing and index 2
                // gets 0.
                0
            } else {
                smallSpacing
            }

            // A null paragraph text becomes an empty string, so a view is still added for it.
            addParagraph( paragraph.text.orEmpty(), textSizeProvider, bottomPaddingPx )
        }

        // put the full-width overflow paragraph
        val text = overFlowingContent.overFlowParagraph.text
        // The full-width view is styled like the other paragraphs, but no bottom padding is set on
        // it here.
        styleParagraphText(fullWidthView, textSizeProvider, text.orEmpty() )

        // load in the image preview
        ImageLoader
            .with(context)
            .load(overFlowingContent.image.imageUrl)
            .transform(
                CenterCrop(),
                createCornersTransform(TopCorners),
            )
            .placeholder(
                createImageDrawable(
                    imageWidth = overFlowingContent.image.imageWidth ?: 0,
                    imageHeight = overFlowingContent.image.imageHeight ?: 0,
                    cornersType = TopCorners,
                ),
            )
            .into(imageView)

        // set caption and credit
        captionView.setText(overFlowingContent.image.caption)
        // The caption text is set directly first, and the loader then binds the credit with the
        // caption view as well.
        setCaptionAndCredit(
            captionView,
            creditView,
            overFlowingContent.image.credit,
        )
    }

    /**
     * Exposes the loader's center-crop transformation, whereas bindContent creates its own
     * CenterCrop.
     */
    fun getCenterCropTransformation() = imageLoader.centerCrop

    fun getDefaultPlaceholder() = imageLoader.createPlaceholder()

    fun createCornersTransform(cornersType: CornerType) =
        imageLoader.getCornerTransform(cornersType)

    /**
     * Missing image dimensions arrive here as 0 from bindContent.
     */
    fun createImageDrawable(
        imageWidth: Int,
        imageHeight: Int,
        cornersType: CornerType,
    ) = imageLoader.createDrawable(imageWidth, imageHeight, cornersType)

    fun setCaptionAndCredit(
        captionView: TextView?,
        creditView: TextView?,
        credit: String?,
    ) = imageLoader.bindCredit(captionView, creditView, credit)

    fun applyNormeLix(placeholderStrategy: PlaceholderProvider?, view: View) = imageLoader.setDrawableCallback(placeholderStrategy, view)

}
