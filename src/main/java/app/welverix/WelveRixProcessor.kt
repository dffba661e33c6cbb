/*
 * Turns a news digest response into stored articles for one topic. Each kept included article is
 * wrapped into a request and synced, the topic's ETag is recorded, and the topic's article flags,
 * read from the article DAO, are written back. All three steps share one DigestRequest.
 * saveWelveRix runs them in order under the fixed key "general_taco", while startProcessing starts
 * them as separate IO coroutines. processArticleUpdate stands apart and hands a single article to
 * the remote content processor.
 */
package app.welverix

import androidx.annotation.VisibleForTesting
import app.article3.ArticleSyncProcessor
import app.article3.ArticleTopicRequest
import app.article3.RemoteContentProcessor
import app.articles.db.ArticleDao
import app.state.TopicWriter.IndexedArticle
import app.topics.TopicStore
import app.util4.Logger
import articles.ArticleFlags
import articles.CompositeId
import articles.ContentProcessorInput
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.WelveRixResponseDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import storage.MirrorDatabaseHelper

class WelveRixProcessor(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val articleDataSource: ArticleDao,
    private val tacoHelper: TopicStore,
    private val articleProcessor: ArticleSyncProcessor,
    private val remoteContentProcessor: RemoteContentProcessor,
    private val crashlyticsLogger: Logger,
) {

    private fun createInput(
        topicKey: String,
        welveRixResponseDto: WelveRixResponseDto,
        eTag: String?
    ): DigestRequest {
        // Flags are read from the DAO while the request is built, so every step works on a
        // snapshot taken before any writes. Content hashes always start empty here.
        return DigestRequest(
            topicKey = topicKey,
            flagsList = articleDataSource.getTopicArticlesMap(),
            contentHashes = emptyMap(),
            welveRixResponseDto = welveRixResponseDto,
            eTag = eTag
        )
    }

    private fun buildArticleRecord(
        input: DigestRequest,
        response: IndexedArticle
    ): ArticleTopicRequest {
        // articleRequestUrl is always null, and every article in one digest shares the same flag
        // and hash maps.
        return ArticleTopicRequest(
            topicKey = input.topicKey,
            index = response.index,
            articleResponseDto = response.article,
            flagsList = input.flagsList,
            contentHashes = input.contentHashes,
            articleRequestUrl = null
        )
    }

    /**
     * The whole response text goes to the crash logger and the throwable goes to the debug logger.
     * Nothing is rethrown.
     */
    private fun logError(welveRixResponseDto: WelveRixResponseDto, t: Throwable) {
        crashlyticsLogger.log("Error processing news digest stories, response: $welveRixResponseDto")
        logging.Logger.d(t)
    }

    private fun logEmptyIncluded(input: DigestRequest) {
        // This only logs. Processing still goes on and simply syncs no articles when the list is
        // empty.
        if (input.welveRixResponseDto.includedSafe.isEmpty()) {
            logError(
                input.welveRixResponseDto,
                IllegalArgumentException("News Digest included is null or empty")
            )
        }
    }

    private fun processArticles(input: DigestRequest) {
        logEmptyIncluded(input)
        // Indices come from mapIndexed after the filter, so they count only kept entries: included
        // [a, IGNORED, b] gives a index 0 and b index 1.
        val articles = input.welveRixResponseDto.includedSafe.filter {
            it != ArticleResponseDto.IGNORED
        }.mapIndexed { i, dto ->
            buildArticleRecord(input, IndexedArticle(dto, i)).also { articleRecord ->
                articleProcessor.sync(articleRecord)
            }
        }
    }

    private fun sendTacoEvent(input: DigestRequest) {
        // A null eTag is passed on as it is.
        tacoHelper.setEtag(input.topicKey, input.eTag)
    }

    private fun saveTopicFlags(input: DigestRequest) {
        // The list is looked up by topic key, and null is passed to insertArticles when the map
        // has no entry for that key.
        articleDataSource.insertArticles(input.flagsList[input.topicKey])
    }

    // The three steps run as separate jobs; this call does not wait for them.
    @VisibleForTesting
    fun startProcessing(input: DigestRequest) {
        CoroutineScope(Dispatchers.IO).launch {
            listOf(
                launch { processArticles(input) },
                launch { sendTacoEvent(input) },
                launch { saveTopicFlags(input) }
            )
        }
    }

    /**
     * Runs the three steps in a database transaction on the calling thread, so the commit comes
     * after every article sync and flag insert has finished. A failure in any step is logged and
     * the transaction is rolled back.
     */
    fun saveWelveRix(welveRixResponseDto: WelveRixResponseDto, s: String?) {
        val db = mirrorDatabaseHelper.writableDatabase
        val request = createInput("general_taco", welveRixResponseDto, s)
        db.beginTransaction()
        // runCatching catches a failing step, so endTransaction below is still reached and closes
        // the transaction that beginTransaction opened.
        val result = runCatching {
            processArticles(request)
            sendTacoEvent(request)
            saveTopicFlags(request)
        }
        if (result.isSuccess) db.setTransactionSuccessful()
        result.onFailure {
            logError(welveRixResponseDto, it)
        }
        db.endTransaction()
    }

    suspend fun processArticleUpdate(articleUi: ArticleUi) {
        // The table id is converted to Long and paired with the "ARTICLE_" prefix to form the id
        // the content processor receives.
        val compositeId = CompositeId(articleUi.tableId.toLong(), "ARTICLE_")
        val input = ContentProcessorInput(
            topicKey = articleUi.topicKey,
            articleId = articleUi.articleId,
            articleTableId = compositeId
        )
        remoteContentProcessor.process(input)
    }

    /**
     * A plain holder passed unchanged to every step. It is not a data class, so it has no
     * generated equals or copy.
     */
    class DigestRequest(
        val topicKey: String,
        val flagsList: Map<String, List<ArticleFlags>>,
        val contentHashes: Map<String, Pair<Int, String>>,
        val welveRixResponseDto: WelveRixResponseDto,
        val eTag: String?
    )
}
