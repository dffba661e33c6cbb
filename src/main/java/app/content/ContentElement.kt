package app.content

/**
 * @param topicKey If this element is an article, holds the topic key it came from.
 * @param parentArticleId If this element is an article fragment, holds the ID of the parent article.
 * @param parentTableId If this element is an article fragment, holds the ID of the parent table.
 * @param orderInParent If this element is an article fragment, defines the order within the block
 * @param contentType The content type of this element. Cannot be null.
 * @param title If this element is an article or a video that is from a link clip, hold the title.
 * @param text If this element is an article, holds the article body.
 * @param imageSrc If this element is an image, holds the image source.
 * @param imageTemplateUrl If this element is an image, holds the image base URL.
 * @param videoSubType If this element is a video, holds the video subtype.
 * @param videoId If this element is a video, holds the video ID.
 */
class ContentElement(
    val topicKey: String,
    val parentArticleId: String,
    val parentTableId: String,
    val orderInParent: Int,
    val contentType: String,
    val text: String? = "",
    val caption: String? = "",
    val title: String? = "",
    val imageSrc: String? = "",
    val imageTemplateUrl: String? = "",
    val imageWidth: Int? = 0,
    val imageHeight: Int? = 0,
    val videoSubType: String? = "",
    val videoId: String? = "",
    val tweetId: String? = "",
    val instagramId: String? = "",
    val instagramHtml: String? = "",
    val imageCredit: String? = "",
    val videoDuration: Int? = 0,
    val brandSafety: String? = ""
)
