/*
 * Implements TopicRepository over two in-memory ArticleCaches, a TopicStore and a request manager.
 * The first cache holds single topics by key, and the second holds lists in integer slots.
 * TopicStore keeps stored records and user selections, and the request manager saves fetched
 * topics and reports per-topic timestamps. Reads go through the caches' fetch. Writes insert into
 * TopicStore and then clear cache entries so later reads reload. Refreshes are throttled against
 * TopicRepository.cacheDurationMillis: single topics by the manager's timestamp, the full list by
 * lastRequestTime.
 */
package news.topic

import app.analytics3.ConfigSource
import app.analytics3.TopicRepository
import app.article.TopicGroup
import app.config.FlavorConfig
import app.content.TopicDb
import logging.Logger
import app.state.TopicRepository as TopicRequestManager
import app.topics.TopicStore
import articles.ArticleCache
import com.google.common.util.concurrent.UncheckedExecutionException
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import kotlinx.coroutines.runBlocking
import news.util.ApiUrls
import java.util.NoSuchElementException

internal class TopicAccessor(
  private val topicRequestManager: TopicRequestManager,
  private val topicMemCache: ArticleCache<String, Topic>,
  private val topicListMemCache: ArticleCache<Int, List<*>>,
  private val tacoHelper: TopicStore,
  private val flavorConfig: FlavorConfig,
  private val configRepository: ConfigSource,
) : TopicRepository {
  /**
   * Timestamp of request for list of all [Topic]s.
   */
  private var lastRequestTime: Long = 0

  override fun getCachedTopics(): List<Topic> {
    return tacoHelper.userSelectedTags.map { TopicStore.toTopic(it) }
  }

  /**
   * When force is false, the request runs only once the manager's timestamp for this key is older
   * than cacheDurationMillis.
   */
  override suspend fun refreshTopic(topicKey: String, force: Boolean) {
    if (force) {
      requestTopic(topicKey)
    } else {
      refreshTopicIfStale(topicKey)
    }
  }

  override fun setTopicSelected(topicKey: String, selected: Boolean) {
    tacoHelper.setUserSelection(topicKey, selected)
    // Clearing both caches after the selection change makes getAllTopics, getTopicSubscriptions
    // and loadTopic reload with the new selection.
    invalidateTopicCache()
    invalidateTopic(topicKey)
  }

  override suspend fun getAllTopics(): List<Topic> {
    // Slot 1 holds the topic list and slot 2 the TopicGroup list, so the unchecked casts hold only
    // while the cache loader returns that type for each key.
    return topicListMemCache.fetch(1) as List<Topic>
  }

  fun invalidateTopic(topicKey: String) {
    topicMemCache.invalidate(topicKey)
  }

  override suspend fun saveTopicForTag(tag: Tag) {
    // A null stored URL makes this a no-op and saves no record.
    configRepository.getStoredFontFileUrl()?.let { listApiUrl ->
      saveTopicRecord(
        TopicStore.createTagTopicDefault(
          tag,
          tacoHelper.buildTopicListUrl(
            listApiUrl,
            flavorConfig.platform,
            flavorConfig.maxCacheSize.toString(), tag.id.toString(),
          ),
          isTopicSelected(tag),
        ))
    }
  }

  override suspend fun getTopicSubscriptions(): List<TopicGroup> {
    return topicListMemCache.fetch(2) as List<TopicGroup>
  }

  fun invalidateTopicCache() {
    topicListMemCache.invalidateAll()
  }

  private suspend fun saveTopics(topics: List<Topic>) {
    topicRequestManager.saveTopics(topics)
  }

  private fun saveTopicRecord(record: TopicDb) {
    tacoHelper.insert(record)
  }

  override suspend fun setAuthorFollowed(author: Author, follow: Boolean) {
    configRepository.getStoredFontFileUrl()?.let { listApiUrl ->
      val topic =
        TopicStore.createAuthorTopic(
          author.authorId,
          author.authorName,
          buildAuthorTopicUrl(listApiUrl, flavorConfig, author),
          author.isFollowed,
        )

      saveTopicRecord(topic)
      // The follow argument, not author.isFollowed, sets the final selection, applied after the
      // record is inserted.
      setTopicSelected(topic.key, follow)
    }
  }

  override fun toAuthorTopicKey(authorTopicKey: String): String {
    // Drops the first 9 characters, so a 12-character key yields its last 3; keys shorter than 9
    // throw StringIndexOutOfBoundsException.
    return authorTopicKey.substring(9)
  }

  override fun getTagTopicKey(tag: Tag): String {
    return TopicStore.tagKey(tag.id)
  }

  override fun getSelectedTopics(): List<Topic> {
    return tacoHelper.userSelectedAuthors.map { TopicStore.toTopic(it) }
  }

  private suspend fun refreshSelectedTopicsNow() {
    // The time is stored before the request, so a failed request still delays the next non-forced
    // refresh.
    lastRequestTime = System.currentTimeMillis()
    requestSelectedTopics()
  }

  override fun isTopicSelected(topicKey: String): Boolean {
    return topicRequestManager.isTopicCached(topicKey)
  }

  override fun getTopic(topicKey: String): Topic? {
    return topicMemCache.getIfPresent(topicKey)
  }

  override suspend fun refreshSelectedTopics(force: Boolean) {
    // lastRequestTime starts at 0, so the first non-forced call is due unless cacheDurationMillis
    // exceeds the current epoch time.
    if (force || isSyncDue()) {
      refreshSelectedTopicsNow()
    }
  }

  override suspend fun loadTopic(topicKey: String): Topic = topicMemCache.fetch(topicKey)

  override fun getTotalFollowedAuthors(): Long = tacoHelper.countUserSelectedAuthors()

  override fun getTotalFollowedTags(): Long = tacoHelper.countUserSelectedTags()

  private suspend fun findTopic(topicKey: String): Topic? {
    // runCatching turns any fetch failure into null, so callers treat a failed load like a missing
    // topic.
    return runCatching { topicMemCache.fetch(topicKey) }.getOrNull()
  }

  /**
   * Requests the [Topic] only if its stored copy is stale.
   */
  private fun refreshTopicIfStale(topicKey: String) {
    if (isStale(topicKey)) {
      requestTopic(topicKey)
    }
  }

  /**
   * Loads the selected [Topic]s and saves them.
   */
  private suspend fun requestSelectedTopics() {
    try {
      // Only these two exception types are logged and dropped; any other failure reaches the
      // caller.
      saveTopics(getAllTopics())
    } catch (e: UncheckedExecutionException) {
      Logger.d(e)
    } catch (e: NoSuchElementException) {
      Logger.d(e)
    }
  }

  /**
   * Loads a single [Topic] and saves it.
   */
  private fun requestTopic(topicKey: String) {
    try {
      // runBlocking holds the calling thread until the fetch and save finish; a null result saves
      // nothing.
      runBlocking { findTopic(topicKey)?.let { saveTopics(listOf(it)) } }
    } catch (e: UncheckedExecutionException) {
      Logger.d(e)
    } catch (e: NoSuchElementException) {
      Logger.d(e)
    }
  }

  private fun buildAuthorTopicUrl(listApiUrl: String, flavorConfig: FlavorConfig, author: Author) =
    ApiUrls.buildAuthorListUrl(
      listApiUrl,
      flavorConfig.platform,
      "${flavorConfig.maxCacheSize}",
      author.authorId,
    )

  /**
   * A resource is stale if the timestamp for it is older than a period.
   *
   * @param topicKey key of the topic.
   * @return *true* if cache is Stale; *false* otherwise.
   */
  private fun isStale(topicKey: String): Boolean = System.currentTimeMillis() -
    topicRequestManager.getTopicTimestamp(topicKey) > TopicRepository.cacheDurationMillis

  private suspend fun isTopicSelected(tag: Tag): Boolean {
    // An unloadable or missing topic counts as not selected.
    return findTopic(TopicStore.tagKey(tag.id))?.isSelected ?: false
  }

  private fun isSyncDue(): Boolean {
    // Works like isStale, but compares against the time kept here rather than a per-key timestamp.
    return System.currentTimeMillis() - lastRequestTime > TopicRepository.cacheDurationMillis
  }

  override suspend fun getLastUpdateTimeMillis(): Long {
    // Returns 0 until refreshSelectedTopicsNow first runs; getCacheTimestamp returns the same
    // field.
    return lastRequestTime
  }

  override fun getTopicKeyForTag(tagId: Int): String {
    return TopicStore.tagKey(tagId)
  }

  override suspend fun getCacheTimestamp(): Long {
    return lastRequestTime
  }
}
