/*
 * Base of every article content block, exposing its type and optional image URLs.
 */
package com.jaltevio.news.remote.model.content

/**
 * One block of an article's "included" list; Moshi picks the subclass from data.type.
 */
sealed class ArticleContentDto {
    abstract val type: String

    /**
     * An empty type marks a block as unusable.
     */
    fun isValid(): Boolean = type.isNotEmpty()

    open val largeImageUrl: String? get() = null
    /**
     * Falls back to the large image unless a subclass overrides it.
     */
    open val smallImageUrl: String? get() = largeImageUrl
    open val leadMediaImageTemplateUrl: String? get() = null
}
