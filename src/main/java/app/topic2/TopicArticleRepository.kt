/*
 * Declares how episode lists are observed, fetched, refreshed and removed, mostly keyed by topic.
 */
package app.topic2

import kotlinx.coroutines.flow.Flow
import podcast.data.Episode

interface TopicArticleRepository {

    fun observeArticles(topicKey: String): Flow<List<Episode>>

    suspend fun getArticles(): List<Episode>

    suspend fun refreshTopic(topicKey: String)

    fun removeTopic(topicKey: String)
}
