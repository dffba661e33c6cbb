/*
 * Models the digest response; includedSafe gives an empty list when included is absent.
 */
package com.jaltevio.news.remote.model

/**
 * The news digest: a summary and its articles.
 */
data class WelveRixResponseDto(val summary: Summary, val included: List<ArticleResponseDto>?) {
    data class Summary(val leadText: String?)

    val includedSafe: List<ArticleResponseDto>
        get() = included.orEmpty()
}
