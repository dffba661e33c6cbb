/*
 * Declares the storage contract for articles: read flags, ordering within topics, counts, lookups
 * by id or topic, bulk insert of flag rows, URL updates and deletion. It also maps a remote
 * metadata DTO into a stored row and returns its CompositeId. Two members take a SQLiteDatabase
 * argument, and the rest pick their own database.
 */
package app.articles.db

import android.database.sqlite.SQLiteDatabase
import articles.ArticleFlags
import articles.CompositeId
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.model.ArticleMetadataDto

interface ArticleDao {
  /**
   * Takes the database from the caller, so the count runs on whatever open connection the caller
   * supplies.
   */
  fun countArticlesExcludingTopic(database: SQLiteDatabase, excludedTopic: String?): Int

  fun setArticleRead(articleId: String, isRead: Boolean)

  fun setArticlesRead(articleIds: List<String>, isRead: Boolean)

  fun getMaxTimestamp(): Long

  fun getLastSyncTime(): Long

  fun countArticlesByTopic(topicKey: String): Long

  fun getArticleOrdersByTopic(topicKey: String): Map<String, Pair<Int, String>>

  fun getArticle(articleId: String, articleOwnerUrl: String): ArticleUi?

  fun getArticleById(articleId: String): ArticleUi?

  fun getArticlesByTopic(topicKey: String, limit: Int): List<ArticleUi>

  fun setArticleOrder(articleId: String, order: Int)

  fun getArticleIdsForTopic(
    topicKey: String,
    limit: Int,
    excludedArticleIds: List<String>,
  ): List<String>

  fun mapArticleDto(
    articleDto: ArticleMetadataDto,
    topicKey: String,
    order: Int,
    isRead: Boolean,
    isBookmarked: Boolean,
  ): CompositeId

  fun getAllArticles(): List<ArticleUi>

  fun getArticlesAndMissingIds(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>>

  fun getArticleCount(): Int

  /**
   * The list is nullable, so implementations must accept null.
   */
  fun insertArticles(list: List<ArticleFlags>?)

  fun getTopicArticlesMap(): Map<String, List<ArticleFlags>>

  fun updateArticleUrl(articleId: String, imageUrl: String)

  fun setTopicArticleOrder(topicKey: String, articleId: String, order: Int)

  fun deleteTopicArticles(database: SQLiteDatabase, topicKey: String): Int
}
