/*
 * Declares cache checks, timestamp lookup and suspending bulk saving for topics.
 */
package app.state

import com.jaltevio.domain.model.Topic

interface TopicRepository {

    fun isTopicCached(topicKey: String): Boolean

    fun getTopicTimestamp(topicKey: String): Long

    suspend fun saveTopics(topics: List<Topic>)
}
