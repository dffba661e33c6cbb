package article.cover

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import corners.CornerType

/**
 * Operations a cover presenter uses to drive the article cover's image, caption, share and error
 * states.
 */
interface CoverView {
    fun hideOverlay()
    fun showCoverImage()
    fun hideErrorIcon()
    fun hideShareIcon()
    /**
     * Return the cover share icon view.
     */
    fun getShareIconView(): View
    /**
     * Loads with no URL, so only the placeholder sized for these dimensions is shown.
     */
    fun loadImage(imageWidth: Int, imageHeight: Int, cornersType: CornerType)
    fun loadImageUrl(url: String?, imageWidth: Int, imageHeight: Int, cornersType: CornerType)
    fun showPlaceholder(cornersType: CornerType, @DrawableRes placeholderRes: Int)
    fun hideCaption()
    fun showCaption(title: String?, credit: String?)
    fun showShareIcon()

    /**
     * Shows error icon and set the content description from resources
     */
    fun showErrorIcon(@DrawableRes errorIconRes: Int, @StringRes contentItemImage: Int, @StringRes iconDescription: Int)
    /**
     * Set an already inflated [View] to show the cover status.
     */
    fun setCoverView(coverView: View)
}
