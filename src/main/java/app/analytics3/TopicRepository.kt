/*
 * Declares topic storage operations: reading cached and selected topics, refreshing them, marking
 * topics selected, following authors, and mapping tags and authors to topic keys. Members marked
 * @WorkerThread block, and the others either suspend or are plain calls.
 */
package app.analytics3

import androidx.annotation.WorkerThread
import app.article.TopicGroup
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import java.util.concurrent.TimeUnit

interface TopicRepository {
    /**
     * Shared by every implementation as TopicRepository.cacheDurationMillis, and 30 minutes is
     * 1,800,000 ms.
     */
    companion object {
        /**
         * Topic cache duration in milliseconds.
         */
        val cacheDurationMillis: Long = TimeUnit.MINUTES.toMillis(30)
    }

    suspend fun getLastUpdateTimeMillis(): Long
    @WorkerThread
    fun getCachedTopics(): List<Topic>
    suspend fun refreshTopic(topicKey: String, force: Boolean)
    fun setTopicSelected(topicKey: String, selected: Boolean)

    suspend fun getAllTopics(): List<Topic>
    /**
     * Gets a suffixed topic key for a given tag id.
     */
    fun getTopicKeyForTag(tagId: Int): String?
    suspend fun getCacheTimestamp(): Long
    suspend fun saveTopicForTag(tag: Tag)
    suspend fun getTopicSubscriptions(): List<TopicGroup>
    suspend fun setAuthorFollowed(author: Author, follow: Boolean)
    fun toAuthorTopicKey(authorTopicKey: String): String
    fun getTagTopicKey(tag: Tag): String

    @WorkerThread
    fun getSelectedTopics(): List<Topic>
    fun isTopicSelected(topicKey: String): Boolean

    fun getTopic(topicKey: String): Topic?
    suspend fun refreshSelectedTopics(force: Boolean = false)
    /**
     * Unlike getTopic, which may return null, loadTopic suspends and its return type is non-null.
     */
    suspend fun loadTopic(topicKey: String): Topic
    fun getTotalFollowedAuthors(): Long
    fun getTotalFollowedTags(): Long
}
