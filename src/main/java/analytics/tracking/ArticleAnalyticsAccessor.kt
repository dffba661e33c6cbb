/*
 * Turns article-screen callbacks from the ArticleEventTracker interface into analytics calls,
 * mostly Firebase events through firebaseAnalyticsRepository and a few Chartbeat calls. Most
 * overrides log one fixed event name with a bundle from BundleBuilder. Share, webview and
 * article-view events instead go through createEventData, setters and addStandardParams with a
 * colon-joined page path. trackArticleEnd runs a fixed sequence: article_view, then
 * apps_article_open, then one scroll-depth event. Many nullable parameters are forced with !!, so
 * callers must pass non-null values there or get a NullPointerException.
 */
package analytics.tracking

import analytics.bundle.BundleBuilder
import analytics.bundle.TimestampFormatter
import analytics.contract.ArticleEventTracker
import analytics.contract.ScrollDepth
import analytics.contract.ScrollDepth.SCROLL_100_PERCENT
import analytics.contract.ScrollDepth.SCROLL_10_PERCENT
import analytics.contract.ScrollDepth.SCROLL_25_PERCENT
import analytics.contract.ScrollDepth.SCROLL_75_PERCENT
import analytics.contract.ScrollDepth.SCROLL_90_PERCENT
import analytics.contract.ScrollDepth.SCROLL_NONE
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Size
import app.analytics.ChartbeatTracker
import app.errors.ArticlePushException
import app.errors.BoxedCauseException
import app.errors.ChainedCauseException
import app.errors.NestedCauseException
import app.errors.RethrownCauseException
import app.errors.WrappedCauseException
import logging.Logger
import util.TagNormalizer
import java.net.UnknownHostException
import java.util.Locale

/**
 * applicationName is used only when normalizing tags for the article_view event.
 */
class ArticleAnalyticsAccessor(
        private val firebaseAnalyticsRepository: FirebaseAnalyticsRepository,
        private val chartbeatManager: ChartbeatTracker,
        private val applicationName: String
) : ArticleEventTracker {

    /**
     * One formatter serves both steps of trackArticleEnd: it turns the publish timestamp into an
     * ISO string, and later turns that string into the display date.
     */
    private val dateFormatter = TimestampFormatter()

    /**
     * A null articleId is handed to putString as is; the event is still logged.
     */
    override fun trackTag(articleId: String?) = firebaseAnalyticsRepository.logEvent(
        "apps_article_push_offline",
        BundleBuilder().putString("article_id", articleId).build()
    )

    /**
     * Throws NullPointerException on a null id before Chartbeat is called.
     */
    override fun trackComment(articleId: String?) = chartbeatManager.trackArticleClosed(articleId!!)

    /**
     * Shared by sendShareLink and sendArticleUrl, which call it first, so share_article_click is
     * always logged before their own share event.
     */
    private suspend fun trackShareArticleGA() {
        val eventData = firebaseAnalyticsRepository.createEventData().apply {
            setObjectType("Article")
            setSection(firebaseAnalyticsRepository.currentScreen)
        }
        firebaseAnalyticsRepository.logEvent("share_article_click", eventData.data)
    }

    override fun trackLink(itemTitle: String?) = firebaseAnalyticsRepository.logEvent(
        "apps_embedded_content_open",
        BundleBuilder().putString("item_title", itemTitle).build()
    )

    /**
     * Chartbeat runs first, so a null url throws and no Firebase event is logged.
     */
    override fun trackFollow(url: String?, articleId: String?) {
        chartbeatManager.trackPushNotification(url!!)
        firebaseAnalyticsRepository.logEvent(
            "apps_article_push_opened",
            BundleBuilder().putString("article_id", articleId).build()
        )
    }

    /**
     * Logs apps_article_melsadex_fail_loading with the integer code under "error_code".
     */
    override fun trackScrollDepth(errorCode: Int) = firebaseAnalyticsRepository
        .logEvent("apps_article_melsadex_fail_loading", BundleBuilder().putInt("error_code", errorCode).build())

    /**
     * Bundle.EMPTY is passed because this event carries no parameters.
     */
    override fun clearTracking() = firebaseAnalyticsRepository.logEvent("apps_article_melsadex_ad_displayed", Bundle.EMPTY)

    override fun trackAuthor(authorId: String?) = firebaseAnalyticsRepository
        .logEvent("apps_author_follow", BundleBuilder().putString("author_id", authorId).build())

    override fun trackNotification(errorCode: String?) = firebaseAnalyticsRepository.logEvent(
        "apps_article_melsadex_error",
        BundleBuilder().putString("error_code", errorCode).build()
    )

    override fun trackAuthorUnfollow(authorId: String?) = firebaseAnalyticsRepository
        .logEvent("apps_author_unfollow", BundleBuilder().putString("author_id", authorId).build())

    /**
     * Branch order matters: the unknown-host test must come before the plain null-status test, or
     * offline failures would be reported as unknown errors. Examples: status null with
     * UnknownHostException gives unknown_host; 404 gives 4xx; 503 gives 5xx; 302 gives error_http.
     * Every branch except the first forces throwable with !!, so a null throwable there throws
     * before anything is logged.
     */
    override fun trackLoadError(articleId: String?, throwable: Throwable?, httpStatusCode: Int?) {
        when {
            null == httpStatusCode && throwable is UnknownHostException -> {
                Logger.d(BoxedCauseException(throwable))
                logArticleEvent(articleId, "apps_article_push_unknown_host")
            }
            null == httpStatusCode -> {
                Logger.d(WrappedCauseException(throwable!!))
                logArticleEvent(articleId, "apps_article_push_error_unknown")
            }
            // httpStatusCode is known to be non-null here because both null cases were handled
            // above.
            httpStatusCode in 400..499 -> {
                Logger.d(ChainedCauseException(throwable!!))
                logArticleEvent(articleId, "apps_article_push_error_4xx")
            }
            // Any status from 500 up, including codes above 599, counts as 5xx.
            httpStatusCode >= 500 -> {
                Logger.d(NestedCauseException(throwable!!))
                logArticleEvent(articleId, "apps_article_push_error_5xx")
            }
            else -> {
                Logger.d(RethrownCauseException(throwable!!))
                logArticleEvent(articleId, "apps_article_push_error_http")
            }
        }
    }

    /**
     * Like onResume and clearTracking, this logs an ad event with no parameters.
     */
    override fun onStop() = firebaseAnalyticsRepository.logEvent("apps_article_melsadex_ad_clicked", Bundle.EMPTY)

    /**
     * Logs the generic share event first, then apps_article_share with the url.
     */
    override suspend fun sendShareLink(articleShareUrl: String?) {
        trackShareArticleGA()
        firebaseAnalyticsRepository.logEvent(
            "apps_article_share",
            BundleBuilder().putString("url", articleShareUrl).build()
        )
    }

    /**
     * A null url throws before either event; otherwise webview_opened is logged before
     * apps_external_link_opened.
     */
    override suspend fun sendShareUrl(url: String?) {
        trackWebViewOpen(url!!)
        firebaseAnalyticsRepository.logEvent(
            "apps_external_link_opened",
            BundleBuilder().putString("url", url).build()
        )
    }

    override fun trackBack(authorId: String?) = firebaseAnalyticsRepository
        .logEvent("apps_author_detail_open", BundleBuilder().putString("author_id", authorId).build())

    /**
     * Sends both the topic name and the item position in one bundle.
     */
    override fun trackTimeSpent(topicName: String?, itemPosition: Int) = firebaseAnalyticsRepository.logEvent(
        "apps_gallery_open",
        BundleBuilder().putString("topic_name", topicName).putInt("item_position", itemPosition).build()
    )

    override fun onResume() = firebaseAnalyticsRepository.logEvent("apps_article_melsadex_ad_loaded", Bundle.EMPTY)

    override fun trackPageView(itemTitle: String?) = firebaseAnalyticsRepository.logEvent(
        "apps_puzzle_open",
        BundleBuilder().putString("item_title", itemTitle).build()
    )

    override fun trackArticleView(articleId: String?, tag: String?) = firebaseAnalyticsRepository.logEvent(
        "apps_article_tag_clicked",
        BundleBuilder().putString("article_id", articleId).putString("tag", tag).build()
    )

    override suspend fun sendArticleUrl(articleShareUrl: String?) {
        trackShareArticleGA()
        firebaseAnalyticsRepository.logEvent(
            "apps_article_share_from_image",
            BundleBuilder().putString("url", articleShareUrl).build()
        )
    }

    override fun trackArticleClose(articleId: String?, url: String?) {
        // The url is forced non-null for the logged exception, so a null url throws before the
        // event is sent.
        Logger.d(ArticlePushException(url!!))
        firebaseAnalyticsRepository.logEvent(
            "apps_article_push_invalid_url",
            BundleBuilder().putString("article_id", articleId).putString("url", url).build()
        )
    }

    /**
     * All four values are forced non-null before Chartbeat is called.
     */
    override fun trackShareDetails(articleId: String?, articleTitle: String?, shareUrl: String?, url: String?) =
            chartbeatManager.trackArticleOpened(articleId!!, articleTitle!!, shareUrl!!, url!!)

    override suspend fun trackArticleEnd(
            articleShortId: String?,
            socialHeadline: String?,
            formattedAuthorNames: String?,
            publishedDateTimestamp: Long,
            shareUrl: String?,
            scrollProgress: ScrollDepth?,
            allTags: String?
    ) {
        // articleShortId, formattedAuthorNames, socialHeadline and the formatted date must all be
        // non-null, because this method or trackArticleDetailPageView applies !! to each of them.
        val date = dateFormatter.formatIsoTimestamp(publishedDateTimestamp)
        trackArticleDetailPageView(articleShortId!!, socialHeadline, formattedAuthorNames!!, date, shareUrl, allTags)

        firebaseAnalyticsRepository.logEvent(
            "apps_article_open",
            BundleBuilder()
                    .putString("item_title", socialHeadline)
                    .putString("date", date)
                    .putString("url", shareUrl)
                    .build()
        )

        // The scroll event is sent last; a null depth logs nothing.
        logScrollProgress(articleShortId, scrollProgress)
    }

    @SuppressLint("InvalidAnalyticsName")
    private suspend fun trackArticleDetailPageView(
            articleInstanceId: String,
            articleTitle: String?,
            authors: String,
            date: String?,
            url: String?,
            filteredTags: String?
    ) {
        // Tags are normalized only when present; with null tags both all-tags and primary-tag get
        // null.
        val normalizedTags: String? = filteredTags?.let { TagNormalizer.normalizeTags(filteredTags, applicationName) }
        firebaseAnalyticsRepository.createEventData()
                .apply {
                    setArticleId(articleInstanceId)
                    setHeadline(articleTitle!!)
                    // Locale.UK makes the uppercase result independent of the device language.
                    setAuthorName(authors.uppercase(Locale.UK))
                    setPublishDate(dateFormatter.formatDisplayDate(date!!))
                    setObjectType("Article")
                    setArticleViewMode("InApp")
                    setSection(firebaseAnalyticsRepository.currentScreen)
                    setAllTags(normalizedTags)
                    // The primary tag is derived from the normalized tags, not the raw ones.
                    setPrimaryTag(firebaseAnalyticsRepository.trimFirstTag(normalizedTags))
                }.let {
                    val pagePath = (
                            firebaseAnalyticsRepository.flavorName + COLON +
                                    firebaseAnalyticsRepository.currentScreen + COLON +
                                    extractArticleSlug(url) + COLON +
                                    articleInstanceId
                            )
                    // Standard params are added before logEvent, so whatever they put on the event
                    // data is included in the sent bundle.
                    firebaseAnalyticsRepository.addStandardParams(pagePath, it)
                    firebaseAnalyticsRepository.logEvent("article_view", it.data)
                }
    }

    /**
     * Maps each listed depth to its own event name; null and any value not listed log nothing.
     */
    private fun logScrollProgress(articleId: String, scrollDepth: ScrollDepth?) {

        when {
            SCROLL_NONE == scrollDepth -> logArticleEvent(articleId, "apps_article_scrolled_0_pc")
            SCROLL_10_PERCENT == scrollDepth -> logArticleEvent(articleId, "apps_article_scrolled_10_pc")
            SCROLL_25_PERCENT == scrollDepth -> logArticleEvent(articleId, "apps_article_scrolled_25_pc")
            SCROLL_75_PERCENT == scrollDepth -> logArticleEvent(articleId, "apps_article_scrolled_75_pc")
            SCROLL_90_PERCENT == scrollDepth -> logArticleEvent(articleId, "apps_article_scrolled_90_pc")
            SCROLL_100_PERCENT == scrollDepth -> logArticleEvent(articleId, "apps_article_scrolled_100_pc")
        }
    }

    private fun logArticleEvent(articleId: String?, @Size(min = 1, max = 40) eventName: String) {
        firebaseAnalyticsRepository.logEvent(eventName, BundleBuilder().putString("article_id", articleId).build())
    }

    private suspend fun trackWebViewOpen(url: String) {
        firebaseAnalyticsRepository.createEventData()
                .apply {
                    setInAppBrowserLaunch("1")
                    setObjectType("In App Browser")
                }.let {
                    val pagePath = firebaseAnalyticsRepository.currentScreen + COLON + url
                    firebaseAnalyticsRepository.addStandardParams(pagePath, it)
                    // These two values are put after addStandardParams and go into the same
                    // webview_opened bundle.
                    it.putValue("current_section", firebaseAnalyticsRepository.currentScreen)
                    it.putValue("opened_url", url)
                    firebaseAnalyticsRepository.logEvent("webview_opened", it.data)
                }
    }

    // Last path segment of the URL with its numeric id part removed.
    private fun extractArticleSlug(uri: String?): String? {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(uri)) {
            return null
        } else {
            val lastPathSegment = uri!!.lastPathSegment()
            if (null == lastPathSegment) {
                return null
            }
            return lastPathSegment.extractLeadingText()
        }
    }

    private fun String.lastPathSegment(): String? {
        // Kotlin's split always yields at least one element, so a url ending in "/" gives an empty
        // last segment rather than null.
        val slash = split("/".toRegex()).toTypedArray()
        return if (slash.isNotEmpty()) slash[slash.size - 1] else null
    }

    private fun String.extractLeadingText(): String? {
        // Splits on each run of digits with an optional leading dash and keeps the text before the
        // first run: "big-story-12345" gives "big-story", and "12345-story" gives "".
        val dash = split("\\-?\\d+".toRegex()).toTypedArray()
        return if (dash.isNotEmpty()) dash[0] else null
    }

    companion object {
        /**
         * Separator for the page-path parts in both page-view builders.
         */
        private const val COLON = ":"
    }
}
