/*
 * Models an article's metadata as the API sends it: a numeric id, a type, a bag of attributes and
 * optional links. Nearly every attribute is nullable with a null default, so a missing field
 * decodes as null and Attributes() can be built with no arguments.
 */
package com.jaltevio.news.remote.model

import com.jaltevio.news.remote.model.content.ArticleContentDto

/**
 * The "data" object of an article response.
 */
data class ArticleMetadataDto(
    val id: Long,
    val type: String,
    val attributes: Attributes,
    val links: Links? = null
) {
    /**
     * Lead media is a content block, so it decodes through the same polymorphic type as an
     * article's included list.
     */
    data class Attributes(
        val createdDate: String? = null,
        val publishedDate: String? = null,
        val lastModifiedDate: String? = null,
        val state: String? = null,
        val authors: List<Author>? = null,
        val title: String? = null,
        val heading: String? = null,
        val socialHeadline: String? = null,
        val leadText: String? = null,
        val leadMedia: ArticleContentDto? = null,
        val checksum: String? = null,
        val subtype: String? = null,
        val comments: Boolean? = null,
        val primaryTag: String? = null,
        val tags: List<String>? = null,
        val searchTags: List<SearchTag>? = null,
        val articleStyle: String? = null,
        val megaphone: String? = null,
        val highlight: String? = null,
        val emoji: String? = null,
        val volume: String? = null,
        val channel: String? = null,
        val teaserStyle: String? = null,
        val registrationWall: Boolean? = null,
        val subscriptionRequired: Boolean? = null
    )

    data class Links(val url: String?, val ownerUrl: String?, val offlineUrl: String?)

    data class Author(val id: String?, val name: String?, val imageUrl: String?, val jobTitle: String?)

    /**
     * tag_id is the one non-null field here, so a search tag without it cannot be built.
     */
    data class SearchTag(val name: String?, val tag_id: Int, val slug: String?)
}
