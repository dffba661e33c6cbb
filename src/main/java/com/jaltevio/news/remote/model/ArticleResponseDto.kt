/*
 * Pairs an article's metadata with its optional list of content blocks.
 */
package com.jaltevio.news.remote.model

import com.jaltevio.news.remote.model.content.ArticleContentDto

/**
 * One article: its metadata and its content blocks.
 */
data class ArticleResponseDto(
    val data: ArticleMetadataDto,
    val included: List<ArticleContentDto>?
) {
    companion object {
        /** Stands in for an article that failed to parse. */
        val IGNORED = ArticleResponseDto(ArticleMetadataDto(0, "", ArticleMetadataDto.Attributes()), null)
    }
}
