/*
 * Turns each remote content DTO into the single flat ContentElement row used for every block type.
 * Each method copies the position keys from Input and then fills only the columns its type needs.
 * Several types reuse columns named for other data, so a row must be read by its contentType using
 * the same mapping. Image data from image, gallery, factbox and video blocks goes through one
 * private helper, and tweet payloads are serialised to JSON with a lazily built Moshi adapter.
 */
package app.content2

import app.config.FlavorConfig
import app.content.ContentElement
import app.di.provideMoshi
import app.util.BooleanIntConverter
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import com.jaltevio.news.remote.model.content.TweetDto
import com.squareup.moshi.JsonAdapter

/**
 * Used to convert between a dto representation of a block entity to [ContentElement]
 */
class ContentBlockMapper constructor(private val flavorConfig: FlavorConfig) : ContentMapper {

  /**
   * Built on first use, so provideMoshi is called only once a tweet is mapped; the adapter is then
   * reused.
   */
  private val tweetAdapter: JsonAdapter<TweetDto> by lazy {
    provideMoshi().adapter(TweetDto::class.java)
  }

  /**
   * The embed's label becomes the text, and its url is kept in imageSrc.
   */
  override fun toEmbedContent(
    input: ContentMapper.Input,
    contentDto: ContentEmbedDto
  ): ContentElement =
    ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      text = contentDto.label,
      title = contentDto.title,
      imageSrc = contentDto.url
    )

  override fun toFactboxContent(
    input: ContentMapper.Input,
    contentDto: ContentFactboxDto
  ): ContentElement {
    // The lead media may be absent, and the helper then gives a null caption, credit and source
    // with zero sizes.
    val imageResult = toImageResult(contentDto.data.attributes.leadMedia)
    // The sponsorship name, url and type go into videoSubType, instagramId and tweetId. The
    // commercial flag, with null taken as false, is stored in videoId as the text of
    // BooleanIntConverter's integer.
    return ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      text = contentDto.data.attributes.body,
      title = contentDto.data.attributes.title,
      caption = imageResult.caption,
      imageCredit = imageResult.imageCredit,
      imageSrc = imageResult.imageSrc,
      videoSubType = contentDto.data.attributes.sponsorshipName,
      instagramId = contentDto.data.attributes.sponsorshipUrl,
      tweetId = contentDto.data.attributes.sponsorshipType,
      videoId = BooleanIntConverter.toInt(isSponsored = contentDto.data.attributes.commercial ?: false).toString(),
      imageWidth = imageResult.width,
      imageHeight = imageResult.height
    )
  }

  override fun toInstagramContent(
    input: ContentMapper.Input,
    contentDto: ContentInstagramDto
  ): ContentElement {
    // Only the Instagram id is kept; no other content column is set.
    return ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      instagramId = contentDto.instagramId
    )
  }

  override fun toGalleryContent(
    input: ContentMapper.Input,
    contentDto: ContentGalleryDto
  ): ContentElement {
    // A gallery keeps only its lead image and its title.
    val imageResult = toImageResult(contentDto.data.attributes.leadMedia)
    return ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      title = contentDto.title,
      caption = imageResult.caption,
      imageCredit = imageResult.imageCredit,
      imageSrc = imageResult.imageSrc,
      imageWidth = imageResult.width,
      imageHeight = imageResult.height
    )
  }

  override fun toLiveEventContent(
    input: ContentMapper.Input,
    contentDto: ContentLiveEventDto
  ): ContentElement {
    // The live event's url is stored in tweetId.
    return ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      tweetId = contentDto.url
    )
  }

  override fun toParagraphContent(
    input: ContentMapper.Input,
    contentDto: ContentParagraphDto
  ): ContentElement {
    // A missing body becomes an empty string, so paragraph rows from this method never carry null
    // text.
    return ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      text = contentDto.body.orEmpty()
    )
  }

  override fun toTweetContent(
    input: ContentMapper.Input,
    contentDto: ContentTweetDto
  ): ContentElement {
    // The tweet's data object is serialised to a JSON string in instagramHtml, where a TweetDto
    // adapter can parse it back.
    return ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      tweetId = contentDto.tweetId,
      instagramHtml = tweetAdapter.toJson(contentDto.data)
    )
  }

  override fun toImageContent(
    input: ContentMapper.Input,
    contentDto: ContentImageDto
  ): ContentElement {
    // The image DTO itself is passed here, so this is the only mapping that also keeps the
    // template url.
    val imageResult = toImageResult(contentDto)
    return ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      caption = imageResult.caption,
      imageCredit = imageResult.imageCredit,
      imageSrc = imageResult.imageSrc,
      imageTemplateUrl = imageResult.imageTemplateUrl,
      imageWidth = imageResult.width,
      imageHeight = imageResult.height
    )
  }

  override fun toVideoContent(
    input: ContentMapper.Input,
    contentDto: ContentVideoDto
  ): ContentElement {
    val imageResult = toImageResult(contentDto.data.attributes.leadMedia)
    // The video id is sanitised. When the lead image has no url, or is absent, the screenshot url
    // is used instead, and the link url goes to tweetId; both reads give null when links is null.
    return ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = contentDto.type,
      title = contentDto.title,
      videoId = contentDto.videoId.sanitise(),
      videoSubType = contentDto.subType,
      caption = imageResult.caption,
      imageWidth = imageResult.width,
      imageHeight = imageResult.height,
      imageCredit = imageResult.imageCredit,
      imageSrc = imageResult.imageSrc ?: contentDto.data.links?.screenshotUrl,
      videoDuration = contentDto.videoDuration,
      brandSafety = contentDto.brandSafety,
      tweetId = contentDto.data.links?.url
    )
  }

  override fun toPodcastContent(
    input: ContentMapper.Input,
    contentDto: ContentPodcastDto
  ): ContentElement = with(contentDto) {
    // Podcast fields are spread over unrelated columns: duration in imageWidth, published date in
    // videoSubType, id as text in videoId, podcast url in tweetId and category in imageCredit.
    ContentElement(
      topicKey = input.topicKey,
      parentArticleId = input.parentArticleId,
      parentTableId = input.parentTableId,
      orderInParent = input.orderInParent,
      contentType = type,
      caption = data.attributes.description,
      title = data.attributes.title,
      imageSrc = data.attributes.episodeImage,
      imageWidth = data.attributes.duration,
      videoSubType = data.attributes.publishedDate,
      videoId = id.toString(),
      tweetId = data.attributes.podcastUrl,
      imageCredit = data.attributes.category
    )
  }

  /**
   * A null DTO gives null text fields and 0 for both sizes, and missing sizes on a present DTO
   * also become 0. The template url is kept only for RTL flavors; for others it is an empty
   * string, not null.
   */
  private fun toImageResult(contentDto: ContentImageDto?): ImageResult {
    if (contentDto == null) {
      return ImageResult(imageSrc = null, imageTemplateUrl = null, height = 0, width = 0, caption = null, imageCredit = null)
    }
    with(contentDto) {
      return ImageResult(
        imageSrc = data.links.url,
        imageTemplateUrl = if (flavorConfig.isRtl) data.links.templateUrl else "",
        height = data.attributes.height ?: 0,
        width = data.attributes.width ?: 0,
        caption = data.attributes.caption,
        imageCredit = data.attributes.imageCredit
      )
    }
  }

  /**
   * Null becomes an empty string. Every character up to and including the space is trimmed from
   * both ends, then all Unicode other-category characters, such as control and format characters,
   * are removed anywhere. Example: a leading space, a zero-width space inside and a trailing
   * newline are all dropped.
   */
  private fun String?.sanitise(): String =
    (this ?: "").trim { it <= ' ' }.replace("\\p{C}".toRegex(), "")

  /**
   * Holds the flattened image fields shared by the image-bearing mappings.
   */
  private data class ImageResult(
    val imageSrc: String?,
    val imageTemplateUrl: String?,
    val width: Int,
    val height: Int,
    val caption: String?,
    val imageCredit: String?
  )
}
