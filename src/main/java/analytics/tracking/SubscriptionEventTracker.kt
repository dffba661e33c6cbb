/*
 * Logs one shortcut-opened event per ViewTracker callback through the repository. Only onNavigate
 * adds a parameter, the topic name under topic_name, while the my news, bookmarks and discover
 * shortcuts log with an empty Bundle.
 */
package analytics.tracking

import android.os.Bundle
import analytics.bundle.BundleBuilder
import analytics.contract.ViewTracker

/** Tracks shortcuts opened for topics, my news, bookmarks and discover. */
class SubscriptionEventTracker(private val repository: FirebaseAnalyticsRepository) : ViewTracker {
  override fun onNavigate(topicName: String?) {
    repository.logEvent(
      "apps_topic_shortcut_opened",
      BundleBuilder().putString("topic_name", topicName).build(),
    )
  }

  override fun onShow() {
    repository.logEvent("apps_my_news_shortcut_opened", Bundle.EMPTY)
  }

  override fun onHide() {
    repository.logEvent("apps_bookmarks_shortcut_opened", Bundle.EMPTY)
  }

  override fun onRefresh() {
    repository.logEvent("apps_discover_shortcut_opened", Bundle.EMPTY)
  }
}
