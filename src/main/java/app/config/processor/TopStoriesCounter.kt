/*
 * Reads a story count from the supplied function and stores it only when positive.
 */
package app.config.processor

import app.topics.TopicStore
import timber.log.Timber

/**
 * Calculates and stores count of top stories articles.
 */
class TopStoriesCounter(
  private val tacoHelper: TopicStore,
  private val getTopicStoriesCount: () -> Long
) {
  fun update() {
    val count = getTopicStoriesCount()
    Timber.d("TopStories articles count: $count")
    // Zero or negative leaves the stored count unchanged.
    if (count > 0) {
      saveCount(count)
    }
  }

  private fun saveCount(count: Long) {
    tacoHelper.setTopStoriesCount(count)
  }
}
