/*
 * Reports topic-page analytics to the repository, and sends topic opens and user interactions to a
 * ChartbeatTracker as well. Tag clicks, teaser clicks and scroll depth become repository events
 * keyed by topic key. syncTopic is the one suspending path: it writes a log line, records the main
 * topic selection, logs apps_topic_opened and then notifies Chartbeat, in that order. clearTopics
 * logs nothing to the repository and only signals a user interaction to Chartbeat.
 */
package analytics.tracking

import analytics.bundle.BundleBuilder
import analytics.contract.ScrollDepth
import analytics.contract.TopicTracker
import app.analytics.ChartbeatTracker
import logging.Logger

class VideoEventTracker(
  private val repository: FirebaseAnalyticsRepository,
  private val chartbeatManager: ChartbeatTracker,
) : TopicTracker {
  override fun trackTopicFollow(topicKey: String, tag: String) {
    repository.logEvent(
      "apps_topic_tag_clicked",
      BundleBuilder().putString("topic_key", topicKey).putString("tag", tag).build(),
    )
  }

  override fun trackTopicUnfollow(topicKey: String, tag: String) {
    repository.logEvent(
      "apps_topic_tag_by_mistake",
      BundleBuilder().putString("topic_key", topicKey).putString("tag", tag).build(),
    )
  }

  /**
   * Since trackMainTopicSelection suspends, the opened event and the Chartbeat call are sent only
   * after it returns. If it throws, neither is sent.
   */
  override suspend fun syncTopic(topicKey: String, topicName: String) {
    Logger.instance.log("Tracked topic open: $topicKey")

    repository.trackMainTopicSelection(topicName)

    repository.logEvent(
      "apps_topic_opened",
      BundleBuilder().putString("topic_name", topicName).build(),
    )

    chartbeatManager.trackTopicOpened(topicKey, topicName)
  }

  /**
   * The position is stored as an Int under item_position, next to the topic key and the article
   * id.
   */
  override fun trackTopicPosition(topicKey: String, articleId: String, position: Int) {
    repository.logEvent(
      "apps_topic_teaser_click",
      BundleBuilder()
        .putString("topic_key", topicKey)
        .putString("article_id", articleId)
        .putInt("item_position", position)
        .build(),
    )
  }

  override fun trackTopicScroll(topicKey: String, scrollProgress: ScrollDepth) {
    // Any ScrollDepth value without a branch here falls to else and logs nothing, so only the six
    // listed depths produce an event.
    when (scrollProgress) {
      ScrollDepth.SCROLL_NONE ->
        logTopicScroll(topicKey, "apps_topic_scrolled_0_percent")
      ScrollDepth.SCROLL_10_PERCENT ->
        logTopicScroll(topicKey, "apps_topic_scrolled_10_percent")
      ScrollDepth.SCROLL_25_PERCENT ->
        logTopicScroll(topicKey, "apps_topic_scrolled_25_percent")
      ScrollDepth.SCROLL_75_PERCENT ->
        logTopicScroll(topicKey, "apps_topic_scrolled_75_percent")
      ScrollDepth.SCROLL_90_PERCENT ->
        logTopicScroll(topicKey, "apps_topic_scrolled_90_percent")
      ScrollDepth.SCROLL_100_PERCENT ->
        logTopicScroll(topicKey, "apps_topic_scrolled_100_percent")
      else -> {}
    }
  }

  override fun clearTopics() {
    chartbeatManager.trackUserInteraction()
  }

  /**
   * The topic key is stored under the key topic_name, while the other events here put it under
   * topic_key.
   */
  private fun logTopicScroll(topicKey: String, eventName: String) {
    repository.logEvent(
      eventName,
      BundleBuilder().putString("topic_name", topicKey).build(),
    )
  }
}
