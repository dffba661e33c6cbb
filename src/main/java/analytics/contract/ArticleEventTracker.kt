/*
 * Declares per-article analytics: lifecycle callbacks, page and article views, URL sends, time
 * spent, article end with a ScrollDepth, load errors with a throwable and an optional HTTP status,
 * and tag, author, link and share events. The three URL senders and trackArticleEnd are suspend
 * functions, so they must be called from a coroutine; the rest are plain calls. Every String
 * parameter is nullable, so implementations must handle null throughout.
 */
package analytics.contract

interface ArticleEventTracker {
    // Melsadex ad callbacks
    fun onResume()
    fun onStop()
    fun clearTracking()
    fun trackScrollDepth(errorCode: Int)
    fun trackNotification(errorCode: String?)

    // Views and pages
    fun trackPageView(itemTitle: String?)

    fun trackArticleView(
        articleId: String?,
        tag: String?,
    )

    // URL tracking
    suspend fun sendArticleUrl(articleShareUrl: String?)
    suspend fun sendShareUrl(url: String?)
    suspend fun sendShareLink(articleShareUrl: String?)

    fun trackTimeSpent(
        topicName: String?,
        itemPosition: Int,
    )

    fun trackArticleClose(
        articleId: String?,
        url: String?,
    )

    // Article lifecycle
    suspend fun trackArticleEnd(
        articleShortId: String?,
        socialHeadline: String?,
        formattedAuthorNames: String?,
        publishedDateTimestamp: Long,
        shareUrl: String?,
        scrollProgress: ScrollDepth?,
        allTags: String?,
    )

    // Load error tracking
    fun trackLoadError(
        articleId: String?,
        throwable: Throwable?,
        httpStatusCode: Int?,
    )

    fun trackTag(articleId: String?)
    fun trackComment(articleId: String?)

    // Authors
    fun trackAuthor(authorId: String?)
    fun trackAuthorUnfollow(authorId: String?)
    fun trackBack(authorId: String?)

    // Events
    fun trackLink(itemTitle: String?)
    fun trackFollow(
        subtitle: String?,
        externalId: String?,
    )

    /**
     * Receives shareUrl and url as two separate nullable values alongside the article id and
     * title.
     */
    fun trackShareDetails(
        articleId: String?,
        articleTitle: String?,
        shareUrl: String?,
        url: String?,
    )
}
