/*
 * Groups a list of paragraphs, one overflow paragraph and an image into a single content item of
 * type overflowing-content.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content
import app.article.ContentType

data class OverFlowingContent(
    val paragraphs: List<Content>,
    val overFlowParagraph: Content,
    val image: Content,
    private val hash: Int
) : Content("overflowing-content", hash) {
    data class Builder(
        var paragraphs: List<Content> = listOf(),
        var overFlowParagraph: Content = Content(ContentType.PARAGRAPH.name),
        var image: Content = Content("image")
    ) {
        /**
         * The hash given to Content is the Builder's data-class hashCode, which comes from its
         * three fields, so builders with equal fields give equal hashes.
         */
        fun build(): OverFlowingContent {
            return OverFlowingContent(paragraphs, overFlowParagraph, image, hashCode())
        }
    }
}
