/*
 * Declares suspend operations to fetch articles, mark them read or unread in bulk, and add or
 * remove an article in a topic. It also has a plain getter for the last sync time.
 */
package app.articles.sync

import com.jaltevio.domain.model.ArticleUi
import result.d_2

interface ArticleSyncService {

    suspend fun fetchArticles(): d_2<List<ArticleUi>, Throwable>

    suspend fun markArticlesRead(articlesIds: List<String>)

    suspend fun markArticlesUnread(articlesIds: List<String>)

    suspend fun removeArticleFromTopic(topicKey: String, articlesId: String)

    suspend fun addArticleToTopic(topicKey: String, articlesId: String)

    fun getLastSyncTime(): Long
}
