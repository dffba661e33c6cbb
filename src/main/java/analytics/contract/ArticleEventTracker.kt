package analytics.contract

/**
 * Article tracking calls; the URL and article-end calls are suspending.
 */
interface ArticleEventTracker {
    // Lifecycle
    fun onResume()
    fun onStop()
    fun clearTracking()

    // Views and pages
    fun trackPageView(
        screenDescriptor: String,
        pageReference: String,
    )

    fun trackArticleView(
        shortId: String,
        articleShareUrl: String,
    )

    // URL tracking
    suspend fun sendArticleUrl(url: String)
    suspend fun sendShareUrl(articleShareUrl: String)
    suspend fun sendShareLink(articleShareUrl: String)

    // Scroll and engagement
    fun trackScrollDepth(scrollPercentage: Int)

    /**
     * seconds is the time measured for the screen given by baseScreenDescriptor.
     */
    fun trackTimeSpent(
        baseScreenDescriptor: String,
        seconds: Int,
    )

    /**
     * scrollDepth arrives as a string, not as the ScrollDepth enum.
     */
    fun trackArticleClose(scrollDepth: String)

    // Article lifecycle
    suspend fun trackArticleEnd(
        articleShortId: String,
        socialHeadline: String,
        formattedAuthorNames: String,
        publishedDateTimestamp: Long,
        shareUrl: String,
        scrollProgress: ScrollDepth,
        allTags: String,
    )

    // Load error tracking
    fun trackLoadError(
        articleId: String,
        throwable: Throwable,
        httpStatusCode: Int?,
    )

    // Error tracking
    fun trackPageError(message: String)

    // Search
    fun trackSearch(term: String)

    // Events
    fun trackLinkEvent(term: String)
    fun trackAuthorEvent(name: String)
    fun trackNotificationEvent(name: String)
    fun trackTagEvent(tag: String)
    fun trackBackEvent(location: String)
    fun trackFollow(
        subtitle: String?,
        externalId: String?,
    )

    fun trackShareEvent(
        mode: String,
        method: String,
        platform: String,
        shareUrl: String,
    )
}
