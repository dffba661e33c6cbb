package app.article

import com.jaltevio.domain.model.Content

/**
 * Mutable builder for Content; contentType and tableId must be set before build.
 */
internal class ArticleBuilder {
    private var tableId: String? = null
    private var text: String? = null
    private var caption: String? = null
    private var title: String? = null
    private var imageSrc: String? = null
    private var imageTemplateUrl: String? = null
    /**
     * Dimensions default to 0 rather than null, but setters accept null.
     */
    private var imageWidth: Int? = 0
    private var imageHeight: Int? = 0
    private var contentType: String? = null
    private var videoSubType: String? = null
    private var videoId: String? = null
    private var tweetId: String? = null
    private var instagramId: String? = null
    private var instagramHtml: String? = null
    private var orderInParent: Int = 0
    private var imageCredit: String? = null
    private var duration: Int = 0
    private var brandSafety: String? = null

    fun build(): Content {
        // Rejects empty as well as null content types.
        if (contentType.isNullOrEmpty()) {
            throw IllegalArgumentException("Content type cannot be null")
        }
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
     * Numeric table ids are used as their integer value; other ids use their string hash. Example:
     * tableId "42", type "text" gives 42 + "text".hashCode().
     */
    private fun computeHash(): Int {
        val tableIdValue =
            try {
                // A null tableId throws NullPointerException here, not NumberFormatException, so
                // the fallback array hash is never reached from build.
                tableId!!.toInt()
            } catch (ignoredParseError: NumberFormatException) {
                tableId?.hashCode() ?: arrayOf(
                    text,
                    imageSrc,
                    videoId,
                    tweetId,
                    instagramId,
                    imageCredit,
                ).contentHashCode()
            }
        // Integer addition may overflow and wrap, which is acceptable for a hash.
        return tableIdValue + (contentType?.hashCode() ?: 0)
    }

    fun contentType(articleContentType: String): ArticleBuilder = apply { contentType = articleContentType }

    fun tableId(tableId: String): ArticleBuilder = apply { this.tableId = tableId }

    fun brandSafety(brandSafety: String?): ArticleBuilder = apply { this.brandSafety = brandSafety }

    fun caption(caption: String?): ArticleBuilder = apply { this.caption = caption }

    fun imageCredit(imageCredit: String?): ArticleBuilder = apply { this.imageCredit = imageCredit }

    fun imageHeight(imageHeight: Int?): ArticleBuilder = apply { this.imageHeight = imageHeight }

    fun imageSrc(imageSrc: String?): ArticleBuilder = apply { this.imageSrc = imageSrc }

    fun imageTemplateUrl(imageTemplateUrl: String?): ArticleBuilder =
        apply {
            this.imageTemplateUrl = imageTemplateUrl
        }

    fun imageWidth(imageWidth: Int?): ArticleBuilder = apply { this.imageWidth = imageWidth }

    fun instagramHtml(instagramHtml: String?): ArticleBuilder = apply { this.instagramHtml = instagramHtml }

    fun instagramId(instagramId: String?): ArticleBuilder = apply { this.instagramId = instagramId }

    fun orderInParent(orderInParent: Int): ArticleBuilder = apply { this.orderInParent = orderInParent }

    fun text(text: String?): ArticleBuilder = apply { this.text = text }

    fun title(title: String?): ArticleBuilder = apply { this.title = title }

    fun tweetId(tweetId: String?): ArticleBuilder = apply { this.tweetId = tweetId }

    fun videoDuration(duration: Int): ArticleBuilder = apply { this.duration = duration }

    fun videoId(videoId: String?): ArticleBuilder = apply { this.videoId = videoId }

    fun videoSubType(videoSubType: String?): ArticleBuilder = apply { this.videoSubType = videoSubType }
}
