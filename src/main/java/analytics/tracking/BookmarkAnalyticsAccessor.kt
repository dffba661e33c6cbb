/*
 * Logs bookmark interactions as Firebase events. Each method builds a bundle from the article id
 * and, for some events, a tag or topic name, then passes it to the analytics repository. The event
 * name each method sends is fixed by its string literal rather than by the method's name. Only
 * trackCount also notifies Chartbeat.
 */
package analytics.tracking

import analytics.bundle.BundleBuilder
import analytics.contract.AnalyticsEventSink
import app.analytics.ChartbeatTracker

internal class BookmarkAnalyticsAccessor(
    private val analytics: FirebaseAnalyticsRepository,
    private val chartbeat: ChartbeatTracker,
) : AnalyticsEventSink {

    /**
     * Nullable arguments are handed to BundleBuilder unchanged, so how null values appear in the
     * event depends on BundleBuilder.
     */
    override fun trackEvent(articleId: String?, tag: String?) {
        analytics.logEvent(
            "apps_bookmarks_tag_clicked",
            BundleBuilder().putString("article_id", articleId).putString("tag", tag).build()
        )
    }


    override fun trackScreen(articleId: String?, tag: String?) {
        analytics.logEvent(
            "apps_bookmarks_tag_by_mistake",
            BundleBuilder().putString("article_id", articleId).putString("tag", tag).build()
        )
    }


    /**
     * Uses the key "topic_name" rather than "tag", unlike the tag events above.
     */
    override fun trackAction(articleId: String?, topicName: String?) {
        analytics.logEvent(
            "apps_bookmark_removed_fr_topic",
            BundleBuilder().putString("article_id", articleId).putString("topic_name", topicName)
                .build()
        )
    }


    /**
     * Sends the teaser-click event keyed only by article id.
     */
    override fun trackError(articleId: String?) {
        analytics.logEvent(
            "apps_bookmarks_teaser_click",
            BundleBuilder().putString("article_id", articleId).build()
        )
    }


    override fun trackSearchTerm(articleId: String?) {
        analytics.logEvent(
            "apps_bookmark_removed_from_list",
            BundleBuilder().putString("article_id", articleId).build()
        )
    }


    /**
     * This is the only bookmark event with an integer parameter: the count of bookmarks at the
     * moment the list is opened.
     */
    override fun trackCount(count: Int) {
        analytics.logEvent(
            "apps_bookmarks_opened",
            BundleBuilder().putInt("bookmarks_count", count).build()
        )
        // Chartbeat is told only that bookmarks were opened; the count goes to Firebase alone.
        chartbeat.trackBookmarksOpened()
    }


    override fun trackTagName(articleId: String?) {
        analytics.logEvent(
            "apps_bookmark_added_fr_article",
            BundleBuilder().putString("article_id", articleId).build()
        )
    }


    override fun trackPage(articleId: String?) {
        analytics.logEvent(
            "apps_bookmark_undo_on_list",
            BundleBuilder().putString("article_id", articleId).build()
        )
    }


    override fun trackSource(articleId: String?) {
        analytics.logEvent(
            "apps_bookmark_removed_fr_article",
            BundleBuilder().putString("article_id", articleId).build()
        )
    }


    /**
     * Pairs with trackAction: both use the same keys, but this one logs the added-from-topic
     * event.
     */
    override fun trackProperty(articleId: String?, topicName: String?) {
        analytics.logEvent(
            "apps_bookmark_added_fr_topic",
            BundleBuilder().putString("article_id", articleId).putString("topic_name", topicName)
                .build()
        )
    }
}
