/*
 * Declares how each kind of remote content DTO becomes a ContentElement, with one method per DTO
 * type. Every method also takes the same Input, which carries what the DTO itself lacks: the topic
 * key, the parent article, the parent table row and the position in that parent.
 */
package app.content2

import app.content.ContentElement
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

interface ContentMapper {

    /**
     * Its field names match the ContentElement properties topicKey, parentArticleId, parentTableId
     * and orderInParent, which ContentRepository.insertContent writes to the TACO_NAME,
     * ORIGIN_ARTICLE_ID, PARENT_ID and ORDER_IN_PARENT columns.
     */
    data class Input(
        val topicKey: String,
        val parentArticleId: String,
        val parentTableId: String,
        val orderInParent: Int
    )

    fun toPodcastContent(input: Input, contentDto: ContentPodcastDto): ContentElement
    fun toEmbedContent(input: Input, contentDto: ContentEmbedDto): ContentElement
    fun toFactboxContent(input: Input, contentDto: ContentFactboxDto): ContentElement
    fun toInstagramContent(input: Input, contentDto: ContentInstagramDto): ContentElement
    fun toGalleryContent(input: Input, contentDto: ContentGalleryDto): ContentElement
    fun toLiveEventContent(input: Input, contentDto: ContentLiveEventDto): ContentElement
    fun toParagraphContent(input: Input, contentDto: ContentParagraphDto): ContentElement
    fun toTweetContent(input: Input, contentDto: ContentTweetDto): ContentElement
    fun toImageContent(input: Input, contentDto: ContentImageDto): ContentElement
    fun toVideoContent(input: Input, contentDto: ContentVideoDto): ContentElement
}
