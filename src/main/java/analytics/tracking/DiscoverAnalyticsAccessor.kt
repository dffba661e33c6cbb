/*
 * Logs discover-screen topic and followed-item interactions as Firebase events. Each topic method
 * sends a single "topic_name" parameter. trackPageResume and trackPageExit send parameterless
 * events.
 */
package analytics.tracking

import android.os.Bundle
import analytics.bundle.BundleBuilder
import analytics.contract.PageViewTracker
import app.analytics.ChartbeatTracker

internal class DiscoverAnalyticsAccessor(
    private val analytics: FirebaseAnalyticsRepository,
    private val chartbeat: ChartbeatTracker,
) : PageViewTracker {

    /**
     * The event name is the literal string as written, and it is what appears in Firebase.
     */
    override fun trackPageOpen(topicName: String?) {
        analytics.logEvent(
            "apps__discover_followed_item_selected",
            BundleBuilder().putString("topic_name", topicName).build()
        )
    }


    override fun trackPageClose(topicName: String?) {
        analytics.logEvent(
            "apps_discover_topic_unselected",
            BundleBuilder().putString("topic_name", topicName).build()
        )
    }


    override fun trackPageTitle(topicName: String?) {
        analytics.logEvent(
            "apps_discover_followed_item_unselected",
            BundleBuilder().putString("topic_name", topicName).build()
        )
    }


    override fun trackPageReferrer(topicName: String?) {
        analytics.logEvent(
            "apps_discover_topic_selected",
            BundleBuilder().putString("topic_name", topicName).build()
        )
    }


    /**
     * Unlike the other topic methods, this one requires a non-null topic name and logs the
     * topic-opened event.
     */
    override fun trackPageError(topicName: String) {
        analytics.logEvent(
            "apps_discover_topic_opened",
            BundleBuilder().putString("topic_name", topicName).build()
        )
    }


    /**
     * Both no-argument events use Bundle.EMPTY, so only the event name is recorded.
     */
    override fun trackPageResume() {
        analytics.logEvent("apps_discover_followed_tags_opened", Bundle.EMPTY)
    }


    override fun trackPageExit() {
        analytics.logEvent("apps_discover_followed_authors_opened", Bundle.EMPTY)
    }
}
