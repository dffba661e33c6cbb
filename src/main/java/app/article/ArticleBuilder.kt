/*
 * Collects the fields of one article content block through chained setters and turns them into a
 * Content in build(). Each setter assigns a single field and returns the same builder through
 * apply, so calls can come in any order. build() needs a non-empty content type and a set table
 * id, and derives the numeric id from both through computeHash(). Optional strings stay null
 * unless set, while width, height, order and duration start at 0.
 */
package app.article

import com.jaltevio.domain.model.Content

internal class ArticleBuilder {
    private var tableId: String? = null
    private var text: String? = null
    private var caption: String? = null
    private var title: String? = null
    private var imageSrc: String? = null
    private var imageTemplateUrl: String? = null
    /**
     * Width and height start at 0 rather than null, but their setters accept null and pass it
     * through to Content.
     */
    private var imageWidth: Int? = 0
    private var imageHeight: Int? = 0
    private var contentType: String? = null
    private var videoSubType: String? = null
    private var videoId: String? = null
    private var tweetId: String? = null
    private var instagramId: String? = null
    private var instagramHtml: String? = null
    /**
     * Blocks whose order is never set all share position 0.
     */
    private var orderInParent: Int = 0
    private var imageCredit: String? = null
    private var duration: Int = 0
    private var brandSafety: String? = null

    fun build(): Content {
        // An empty string is rejected as well as null, both with the same message.
        if (contentType.isNullOrEmpty()) {
            throw IllegalArgumentException("Content type cannot be null")
        }
        // setTableId must have been called before build, since computeHash and the Content call
        // both dereference the table id with !!.
        val idHashCode = computeHash()
        return Content(
            idHashCode,
            contentType!!,
            tableId!!,
            orderInParent,
            text,
            caption,
            title,
            imageSrc,
            imageTemplateUrl,
            imageWidth,
            imageHeight,
            videoSubType,
            videoId,
            tweetId,
            instagramId,
            instagramHtml,
            imageCredit,
            duration,
            brandSafety,
        )
    }

    /**
     * Gives the same id to any two blocks with the same table id and content type. For example,
     * table id "42" with type "text" yields 42 plus the hash of "text".
     */
    private fun computeHash(): Int {
        val tableIdValue =
            try {
                // Throws NumberFormatException for non-numeric ids such as "a7", and for numbers
                // beyond Int range such as "3000000000".
                tableId!!.toInt()
            } catch (ignoredParseError: NumberFormatException) {
                // Non-numeric ids fall back to the string's own hashCode.
                tableId?.hashCode() ?: arrayOf(
                    text,
                    imageSrc,
                    videoId,
                    tweetId,
                    instagramId,
                    imageCredit,
                ).contentHashCode()
            }
        // Int addition wraps on overflow, so a large numeric id plus the type hash can turn
        // negative.
        return tableIdValue + (contentType?.hashCode() ?: 0)
    }

    fun setContentType(articleContentType: String): ArticleBuilder = apply { contentType = articleContentType }

    fun setTableId(tableId: String): ArticleBuilder = apply { this.tableId = tableId }

    fun setBrandSafety(brandSafety: String?): ArticleBuilder = apply { this.brandSafety = brandSafety }

    fun setCaption(caption: String?): ArticleBuilder = apply { this.caption = caption }

    fun setImageCredit(imageCredit: String?): ArticleBuilder = apply { this.imageCredit = imageCredit }

    fun setImageHeight(imageHeight: Int?): ArticleBuilder = apply { this.imageHeight = imageHeight }

    fun setImageSrc(imageSrc: String?): ArticleBuilder = apply { this.imageSrc = imageSrc }

    fun setImageTemplateUrl(imageTemplateUrl: String?): ArticleBuilder =
        apply {
            this.imageTemplateUrl = imageTemplateUrl
        }

    fun setImageWidth(imageWidth: Int?): ArticleBuilder = apply { this.imageWidth = imageWidth }

    fun setInstagramHtml(instagramHtml: String?): ArticleBuilder = apply { this.instagramHtml = instagramHtml }

    fun setInstagramId(instagramId: String?): ArticleBuilder = apply { this.instagramId = instagramId }

    fun setOrderInParent(orderInParent: Int): ArticleBuilder = apply { this.orderInParent = orderInParent }

    fun setText(text: String?): ArticleBuilder = apply { this.text = text }

    fun setTitle(title: String?): ArticleBuilder = apply { this.title = title }

    fun setTweetId(tweetId: String?): ArticleBuilder = apply { this.tweetId = tweetId }

    fun setDuration(duration: Int): ArticleBuilder = apply { this.duration = duration }

    fun setVideoId(videoId: String?): ArticleBuilder = apply { this.videoId = videoId }

    fun setVideoSubType(videoSubType: String?): ArticleBuilder = apply { this.videoSubType = videoSubType }
}
