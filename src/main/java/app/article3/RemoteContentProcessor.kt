/*
 * Turns a cached remote article response into stored content rows for one article, then updates
 * caches and tells the UI. process records the topic key, article id and table id in fields that
 * every helper reads. It then checks the article cache and, inside one database transaction,
 * deletes the old content and maps and inserts each kept content item in order, adding gallery
 * images and Instagram markup. Success clears the cached response and the content memory cache. A
 * missing or unreadable cache entry ends as already processed, and any other failure is logged,
 * the topic cache is invalidated and the UI is told of a parsing error.
 */
package app.article3

import android.text.TextUtils
import app.article.ContentType
import app.article.TopicArticleKey
import app.articles.db.ArticleDao
import app.cache.ArticleCache
import app.cache.ArticleCacheException
import app.content.ContentElement
import app.content2.ContentMapper
import app.content2.ContentRepository
import app.database.gallery.GalleryImageDao
import app.database.gallery.PhotoGalleryContentDao
import app.news.instagram.InstagramProcessor
import storage.MirrorDatabaseHelper
import app.util4.Logger
import articles.CompositeId
import articles.ContentProcessorInput
import articles.ArticleCache as MemCache
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentEmbedDto
import com.jaltevio.news.remote.model.content.ContentFactboxDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentIgnoredDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentInstagramDto
import com.jaltevio.news.remote.model.content.ContentLiveEventDto
import com.jaltevio.news.remote.model.content.ContentParagraphDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentTweetDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger as DebugLog
import result.Err
import result.Ok
import result.Result
import result.onOk
import result.runCatching

/**
 * Job state lives in fields, so a call to process should finish before the next one on the same
 * instance starts, or the helpers would read the newer job's ids.
 */
class RemoteContentProcessor(
    private val mirrorDatabaseHelper: MirrorDatabaseHelper,
    private val articleDataSource: ArticleDao,
    private val instagramProcessor: InstagramProcessor,
    private val galleryContentDataAccessor: PhotoGalleryContentDao,
    private val galleryImageContentDataAccessor: GalleryImageDao,
    private val contentDataSource: ContentRepository,
    private val contentMapper: ContentMapper,
    private val articleContentCache: ArticleCache,
    private val articleContentMemCache: MemCache<TopicArticleKey, List<Content>>,
    private val topicArticlesMemCache: MemCache<String, List<ArticleUi>>,
    private val crashlyticsLogger: Logger
) {

    /**
     * Set at the start of each process call; since they are lateinit, reading any of them before
     * that throws.
     */
    private lateinit var topicKey: String
    private lateinit var articleId: String
    private lateinit var articleTableId: CompositeId

    /**
     * Returns false only for ContentIgnoredDto, after logging its kind, so ignored items are never
     * mapped and never get an order number.
     */
    private fun shouldProcessContent(content: ArticleContentDto): Boolean {
        if (content is ContentIgnoredDto) {
            DebugLog.forest.log("[$topicKey][$articleId] Skipping ignored content: ${content.data.kind}")
        }
        return content !is ContentIgnoredDto
    }

    /**
     * Picks the mapper method by the item's runtime type; an unlisted type throws, which
     * processArticle catches and passes to handleError.
     */
    private fun mapContent(content: ArticleContentDto, topicKey: String, articleId: String, articleTableId: CompositeId, order: Int): ContentElement {
        val input = ContentMapper.Input(
                topicKey,
            articleId,
            articleTableId.rawId.toString(),
            order)
        return when (content) {
            is ContentParagraphDto -> contentMapper.toParagraphContent(input, content)
            is ContentImageDto -> contentMapper.toImageContent(input, content)
            is ContentVideoDto -> contentMapper.toVideoContent(input, content)
            is ContentGalleryDto -> contentMapper.toGalleryContent(input, content)
            is ContentTweetDto -> contentMapper.toTweetContent(input, content)
            is ContentInstagramDto -> contentMapper.toInstagramContent(input, content)
            is ContentEmbedDto -> contentMapper.toEmbedContent(input, content)
            is ContentLiveEventDto -> contentMapper.toLiveEventContent(input, content)
            is ContentPodcastDto -> contentMapper.toPodcastContent(input, content)
            is ContentFactboxDto -> contentMapper.toFactboxContent(input, content)
            else -> throw IllegalArgumentException("Unknown content type: $content")
        }
    }

    /**
     * Used when the cached response is absent or unreadable: nothing is written or deleted, only
     * the content memory cache is dropped and the UI is told the job ended without a parsing
     * error.
     */
    private fun handleAlreadyProcessed() {
        DebugLog.forest.log("Job already processed, stopping now articleId[$articleId], tableId[${articleTableId.prefixedId}]")
        invalidateContentCache()
        notifyUi(false)
    }

    /**
     * Failure path for one article: it logs, records the exception, calls updateArticleUrl with
     * the raw table id, invalidates the topic list cache, and posts two events on the main thread,
     * a done event flagged as a parsing error and a topic load state with false.
     */
    private fun handleError(e: Throwable) {
        val message = "Skipped article: topic=$topicKey originServerArticleId=$articleId articleId.prefixed_id= ${articleTableId.prefixedId} error: ${e.message}"
        DebugLog.forest.log(message)
        crashlyticsLogger.logThrowable(Exception(message, e))
        deleteArticleRecord()
        invalidateTopicCache()
        notifyUi(true)
        CoroutineScope(Dispatchers.Main).launch {
           EventBus.emit(Event.TopicLoadState.Success(topicKey, false))
        }
    }

    /**
     * Success path: removing the cached response makes a later hasCachedArticle check treat the
     * job as handled, then the content memory cache is dropped and the UI notified.
     */
    private fun finishProcessing() {
        clearArticleCache()
        invalidateContentCache()
        notifyUi(false)
    }

    /**
     * Order numbers are indexes after filtering, so for included = [paragraph, ignored, image] the
     * paragraph gets 0 and the image 1. A null included list still yields Ok and finishes as a
     * success. A throw from any item skips the remaining items and goes to handleError, while rows
     * already inserted stay in the open transaction.
     */
    private suspend fun processArticle(articlesListResponse: ArticleResponseDto) {
        val result = runCatching {
            articlesListResponse.included
                    ?.filter { shouldProcessContent(it) }
                    ?.mapIndexed { index, articleContentDto -> processContentItem(articleContentDto, index) }
        }

        when (result) {
            is Ok -> finishProcessing()
            is Err -> handleError(result.error)
        }
    }

    /**
     * deleteOldContent runs only after a successful read, so a failed read leaves existing rows in
     * place; an Ok holding null deletes old rows but neither finishes nor notifies.
     */
    private suspend fun processContent() {
        fetchArticle().onOk { article ->
            deleteOldContent()
            article?.let { processArticle(article) }
        }
    }

    /**
     * Both failure kinds are handled here and the result is returned unchanged, so callers act
     * only on Ok. A null prefixedId becomes the empty key, as in hasCachedArticle and
     * clearArticleCache.
     */
    private fun fetchArticle(): Result<ArticleResponseDto?, Throwable> {
        val articleResponseDto = runCatching { articleContentCache.readArticle(articleTableId.prefixedId ?: "") }
        if (articleResponseDto is Err && articleResponseDto.error is ArticleCacheException) {
            handleAlreadyProcessed()
        } else if (articleResponseDto is Err) {
            handleError(articleResponseDto.error)
        }
        return articleResponseDto
    }

    /**
     * The content insert comes first because its returned id is the parent key for gallery rows;
     * Instagram fetching comes last.
     */
    private suspend fun processContentItem(articleContentDto: ArticleContentDto, order: Int) {
        val articleId = saveContentItem(articleContentDto, order)
        saveGalleryImages(articleContentDto, order, articleId)
        processInstagramContent(articleContentDto)
    }

    /**
     * Validation throws before mapping, so an invalid item is never inserted and the error message
     * carries its position.
     */
    private fun saveContentItem(articleContentDto: ArticleContentDto, order: Int): CompositeId {
        validateContent(articleContentDto, order)
        val result = mapContent(articleContentDto, topicKey, articleId, articleTableId, order)
        return contentDataSource.insertContent(result)
    }

    /**
     * The cast relies on a PHOTO_GALLERY type match coming only from a ContentGalleryDto; the
     * gallery row id returned by insert becomes the parent of every image in content.included.
     */
    private fun saveGalleryImages(content: ArticleContentDto, order: Int, articleId: CompositeId) {
        if (!ContentType.PHOTO_GALLERY.matchesType(content.type)) {
            return
        }
        content as ContentGalleryDto
        val galleryId = galleryContentDataAccessor.insert(content, articleId, order)
        galleryImageContentDataAccessor.insertAll(content.included, galleryId)
    }

    /**
     * Items of another type, or with an empty instagramId, are skipped without error.
     */
    private suspend fun processInstagramContent(content: ArticleContentDto) {
        if (!ContentType.INSTAGRAM.matchesType(content.type)) return

        val instagramId = (content as ContentInstagramDto).instagramId

        if (TextUtils.isEmpty(instagramId)) {
            return
        }
        instagramProcessor.getInstagramHtml(topicKey, articleId, instagramId)
    }

    private fun validateContent(content: ArticleContentDto, pos: Int) {
        if (!content.isValid()) {
            error("[$topicKey:$articleId] Invalid content at pos=$pos, $content")
        }
    }

    /**
     * The three fields must be set first, as both branches read them. The transaction is marked
     * successful whenever processContent returns, since failures caught inside it have already
     * been reported and do not roll it back.
     */
    suspend fun process(input: ContentProcessorInput) {
        this.topicKey = input.topicKey
        this.articleId = input.articleId
        this.articleTableId = input.articleTableId

        val database = mirrorDatabaseHelper.writableDatabase

        // No cached article response means this job has already been handled
        if (!hasCachedArticle()) {
            handleAlreadyProcessed()
        } else {
            database.beginTransaction()
            try {
                processContent()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    private fun hasCachedArticle() = articleContentCache.containsArticle(articleTableId.prefixedId ?: "")

    /**
     * Deletes by origin article id and topic key, not by table id; the returned count is not used.
     */
    private fun deleteOldContent(): Int {
        return contentDataSource.deleteContent(articleId, topicKey)
    }

    private fun clearArticleCache() {
        articleContentCache.removeArticle(articleTableId.prefixedId ?: "")
    }

    private fun invalidateContentCache() {
        articleContentMemCache.invalidate(TopicArticleKey(topicKey, articleId))
    }

    private fun invalidateTopicCache() {
        topicArticlesMemCache.invalidate(topicKey)
    }

    /**
     * Passes the raw table id and topic key to updateArticleUrl.
     */
    private fun deleteArticleRecord() {
        articleDataSource.updateArticleUrl(articleTableId.rawId.toString(), topicKey)
    }

    /**
     * Each call builds a new main-thread scope and returns before the event is emitted, so callers
     * cannot wait for delivery.
     */
    private fun notifyUi(isParsingError: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            EventBus.emit(Event.ContentJobProcessDoneEvent(articleId, isParsingError))
        }
    }
}
