/*
 * Stores a fetched topic's articles, ETag, flags and article order in the mirror database as one
 * transaction. saveTopic reads the current flags map, stored orders and item count into a
 * TopicSnapshot before the transaction starts, then persistTopic runs each write step over that
 * snapshot. The transaction is marked successful only when no step throws; otherwise the error is
 * logged, nothing is rethrown and endTransaction discards the writes.
 */
package app.state

import app.article3.ArticleSyncProcessor
import app.article3.ArticleTopicRequest
import app.articles.db.ArticleDao
import app.topics.TopicStore
import app.util4.Logger
import articles.ArticleFlags
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.TopicResponseDto
import result.Err
import result.Ok
import storage.MirrorDatabaseHelper
import androidx.annotation.VisibleForTesting
import android.database.sqlite.SQLiteDatabase

class TopicWriter(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val articleDataSource: ArticleDao,
    private val tacoHelper: TopicStore,
    private val articleProcessor: ArticleSyncProcessor,
    private val crashlyticsLogger: Logger
) {

    /**
     * Pairs an article with its position among the non-ignored included entries.
     */
    class IndexedArticle(
        val article: ArticleResponseDto,
        val index: Int
    )

    /**
     * Read-only inputs for one save, gathered before any write so every step sees the same values.
     */
    class TopicSnapshot(
        val topicKey: String,
        val flagsList: Map<String, List<ArticleFlags>>,
        val contentHashes: Map<String, Pair<Int, String>>,
        val topicResponseDto: TopicResponseDto,
        val eTag: String?,
        val topicArticlesCount: Int
    )

    private fun buildSnapshot(
        topicKey: String,
        topicResponseDto: TopicResponseDto,
        eTag: String?
    ): TopicSnapshot {
        val flags: Map<String, List<ArticleFlags>> = articleDataSource.getTopicArticlesMap()
        val contentHashes: Map<String, Pair<Int, String>> =
            articleDataSource.getArticleOrdersByTopic(topicKey)

        /**
         * The stored item count becomes topicArticlesCount, the target size for
         * syncArticleRecords.
         */
        val fallbackArticles = tacoHelper.getItemsCount(topicKey)
        return TopicSnapshot(topicKey, flags, contentHashes, topicResponseDto, eTag, fallbackArticles)
    }

    private fun processArticles(input: TopicSnapshot) {
        validateIncluded(input)

        // Ignored entries are dropped first, so the index counts only the kept articles
        val included = input.topicResponseDto.includedSafe.filter { it !== ArticleResponseDto.IGNORED }
        for (index in included.indices) {
            val indexedArticle =
                IndexedArticle(included[index], index)

            val articleTopicRequest =
                ArticleTopicRequest.create(input, indexedArticle)

            articleProcessor.sync(articleTopicRequest)
        }
    }

    @VisibleForTesting
    fun persistTopic(input: TopicSnapshot) {
        processArticles(input)
        saveETag(input)
        // Only the flags listed under this topic's key are inserted; a missing key passes null.
        saveFlags(input.flagsList[input.topicKey])
        syncArticleRecords(input)
    }

    private fun saveETag(input: TopicSnapshot) {
        tacoHelper.setEtag(input.topicKey, input.eTag)
    }

    private fun logTopicError(topicKey: String, topicResponseDto: TopicResponseDto, throwable: Throwable) {
        crashlyticsLogger.log("Error processing topic, topicKey: $topicKey")
        crashlyticsLogger.log("Error processing topic, topicResponse: $topicResponseDto")
        logging.Logger.error(throwable)
    }

    private fun saveFlags(list: List<ArticleFlags>?) {
        articleDataSource.insertArticles(list)
    }

    private fun validateIncluded(input: TopicSnapshot) {
        // An empty list is only logged; processing continues and the loop simply syncs nothing.
        if (input.topicResponseDto.includedSafe.isEmpty()) {
            val exception = IllegalArgumentException("Topic included is null or empty: ${input.topicKey}")
            logTopicError(input.topicKey, input.topicResponseDto, exception)
        }
    }

    private fun syncArticleRecords(input: TopicSnapshot) {
        val topicKey = input.topicKey
        val existingArticles = articleDataSource.getArticlesByTopic(topicKey, input.topicArticlesCount)
        var storedCount = existingArticles.size
        val missingArticles = input.topicArticlesCount - storedCount

        // Example: with a count of 10 and 7 stored articles, up to 3 more ids not already stored
        // are fetched and given orders 7, 8 and 9; a shortfall of zero or less does nothing.
        if (missingArticles > 0) {
            val existingIds = extractArticleIds(existingArticles)
            val fetchedArticles = articleDataSource.getArticleIdsForTopic(topicKey, missingArticles, existingIds)
            for (id in fetchedArticles) {
                articleDataSource.setArticleOrder(id, storedCount)
                storedCount += 1
            }
        }
    }

    private fun extractArticleIds(articleUis: List<ArticleUi>): List<String> {
        return articleUis.map { it.articleId }
    }

    fun saveTopic(topicKey: String, topicResponseDto: TopicResponseDto, eTag: String?) {
        val db: SQLiteDatabase = mirrorDatabaseHelper.writableDatabase
        // The snapshot is read before beginTransaction, so these reads sit outside the
        // transaction.
        val input: TopicSnapshot = buildSnapshot(topicKey, topicResponseDto, eTag)
        db.beginTransaction()
        val outcome =
            runCatching {
                persistTopic(input)
                Ok<Unit>(Unit)
            }.getOrElse {
                Err(it)
            }

        // Without setTransactionSuccessful, endTransaction rolls back every write persistTopic
        // made.
        if (outcome is Ok) {
            db.setTransactionSuccessful()
        }

        // The error is logged, not rethrown, so the caller still sees a normal return.
        if (outcome is Err) {
            logTopicError(topicKey, topicResponseDto, outcome.error)
        }

        db.endTransaction()
    }
}
