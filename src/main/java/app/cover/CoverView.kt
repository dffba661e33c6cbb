/*
 * Binds an article's content to an ArticleCoverView. bind stores the article and content, then
 * runs the caption, error-icon, cover-image and share-icon steps in that order. A CoverConfig
 * decides whether captions and the share icon show and whether all corners are rounded. Subclasses
 * supply the media URL and the icon, tooltip and description resources, and may override the image
 * URL and the cover-image step. Null, empty or invalid image URLs fall back to a placeholder drawn
 * with the app icon.
 */
package app.cover

import android.content.Context
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import article.cover.ArticleCoverView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import corners.CornerType
import imaging.ImageRatioResolver

/**
 * Main article cover view configurable by image content or video player contents.
 */

abstract class CoverView(
        val context: Context,
        private val config: CoverConfig,
        private val imageRatioResolver: ImageRatioResolver,
        @DrawableRes
        private val appIcon: Int
) {

    /**
     * Set only through bind; the caption, width and height getters read it with !!, so they
     * require bind to have been given non-null content.
     */
    var content: Content? = null
        private set
    private var article: ArticleUi? = null

    /**
     * Both fields are assigned before bindView, so every getter used by the bind steps sees the
     * new content.
     */
    open fun bind(coverView: ArticleCoverView, article: ArticleUi?, content: Content?) {
        this.article = article
        this.content = content
        bindView(coverView)
    }

    private fun bindView(coverView: ArticleCoverView) {
        bindShareState(coverView)
        bindImageResource(coverView)
        bindCoverImage(coverView)
        bindShareIcon(coverView)
    }

    /**
     * The caption is hidden exactly when the placeholder rule in shouldUsePlaceholder holds.
     */
    private fun bindShareState(coverView: ArticleCoverView) {
        if (shouldUsePlaceholder()) {
            coverView.hideCaption()
        } else {
            coverView.showCaption(mediaUrl, caption)
        }
    }

    private fun bindImageResource(coverView: ArticleCoverView) {
        val iconResId = iconResource
        when {
            // A zero or negative id means no icon; ImageCover returns 0, so its error icon is
            // always hidden.
            iconResId <= 0 -> coverView.hideErrorIcon()
            else -> coverView.showErrorIcon(iconResId, tooltipResource, contentDescription)
        }
    }

    private fun bindShareIcon(coverView: ArticleCoverView){
        if(config.enableShareIcon){
            coverView.showShareIcon()
        }else{
            coverView.hideShareIcon()
        }
    }


    protected open fun bindCoverImage(coverView: ArticleCoverView) {
        coverView.hideOverlay()
        val imageUrl = imageUrl
        if (TextUtils.isEmpty(imageUrl) || !URLUtil.isValidUrl(imageUrl)) {
            coverView.showPlaceholder(resolveImageStyle(), appIcon)
        } else {
            // With null content, 0 is passed for both sizes, so the !! dimension getters are not
            // read.
            coverView.loadImageUrl(
                    imageUrl!!,
                    if (content == null) 0 else imageHeight,
                    if (content == null) 0 else imageWidth,
                    resolveImageStyle()
            )
        }
    }

    protected fun resolveImageStyle(): CornerType {
        // Example: with forceAllRoundedCorners false and a caption shown, only the top corners
        // round; a placeholder or a forcing config rounds all four.
        return if (config.forceAllRoundedCorners || shouldUsePlaceholder()) {
            CornerType.AllCorners
        } else CornerType.TopCorners
    }

    open val imageUrl: String?
        get() {
            // A non-empty imageUrlFormat is passed to String.format with the large ratio as its
            // single argument; a null or empty format falls back to content.imageUrl, and null
            // content gives null.
            val formattedImageUrl = content?.imageUrlFormat
            formattedImageUrl?.let {
                if (formattedImageUrl.isEmpty()) {
                    return content?.imageUrl
                }

                return String.format(formattedImageUrl, imageRatioResolver.large.ratio)
            } ?: return content?.imageUrl
        }

    fun shouldUsePlaceholder(): Boolean {
        // && binds tighter than ||. Example: with captions enabled, mediaUrl "a" and an empty
        // caption, the result is false; with captions disabled it is always true.
        return !config.enableCaption || TextUtils.isEmpty(mediaUrl) && TextUtils.isEmpty(caption)
    }

    /**
     * Each subclass chooses which content field counts as the media URL shown with the caption.
     */
    abstract val mediaUrl: String?
    private val caption: String?
        get() = content!!.caption
    val imageWidth: Int
        get() = content!!.imageWidth!!
    val imageHeight: Int
        get() = content!!.imageHeight!!

    @get:DrawableRes
    protected abstract val iconResource: Int

    @get:StringRes
    protected abstract val contentDescription: Int

    @get:StringRes
    protected abstract val tooltipResource: Int

    class CoverConfig(val enableShareIcon: Boolean, val enableCaption: Boolean, val forceAllRoundedCorners: Boolean)

    companion object {

        val captionConfig = CoverConfig(enableCaption = true, enableShareIcon = false, forceAllRoundedCorners = false)
        /**
         * Captions are off here, so shouldUsePlaceholder is always true: the caption is hidden and
         * all corners round.
         */
        val noCaptionConfig = CoverConfig(enableCaption = false, enableShareIcon = false, forceAllRoundedCorners = false)
        val galleryConfig = CoverConfig(enableCaption = true, enableShareIcon = false, forceAllRoundedCorners = false)
        val videoConfig = CoverConfig(enableCaption = true, enableShareIcon = false, forceAllRoundedCorners = false)

    }

}
