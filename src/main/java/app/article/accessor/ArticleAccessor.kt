/*
 * Implements the article repository by delegating reads to the article DAO, content repository,
 * gallery DAO and request manager. Topic article lists and per-article contents are read through
 * two in-memory caches. Refresh, delete and clear operations drop cached topic lists, and each
 * dropped topic gets a fire-and-forget topic-loaded event on the event bus. Instagram lookups and
 * prefetches launch remote work, and a successful lookup invalidates that article's cached
 * contents.
 */
package app.article.accessor

import app.analytics3.ArticleRepository
import app.article.ArticleRequestResult
import app.article.TopicArticleKey
import app.article3.ArticleRequestManager
import app.article3.RemoteContentProcessor
import app.articles.db.ArticleDao
import app.content2.ContentRepository
import app.database.gallery.PhotoGalleryContentDao
import app.jobs.JobScheduler2
import app.news.instagram.InstagramProcessor
import articles.ArticleCache
import articles.CompositeId
import articles.ContentProcessorInput
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.PhotoGalleryContentType
import events.EventBus
import events.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import result.Result
import result.getOrDefault
import result.onFailure
import result.onSuccess
import result.runCatching
import timber.log.Timber

class ArticleAccessor(
    private val articleRequestManager: ArticleRequestManager,
    private val topicArticlesMemCache: ArticleCache<String, List<ArticleUi>>,
    private val articleContentMemCache: ArticleCache<TopicArticleKey, List<Content>>,
    private val articleDataSource: ArticleDao,
    private val contentDataSource: ContentRepository,
    private val galleryContentDataAccessor: PhotoGalleryContentDao,
    private val instagramProcessor: InstagramProcessor,
    private val tmJobManager: JobScheduler2,
    private val remoteContentProcessor: RemoteContentProcessor
) : ArticleRepository {

    override suspend fun loadArticle(articleId: String): Result<ArticleRequestResult, Throwable> {
        return articleRequestManager.getArticle(articleId)
    }

    override fun countArticles(): Int {
        return articleDataSource.getArticleCount()
    }

    /**
     * Scans every cached topic list and returns the distinct topic keys of matching articles, so
     * each topic is handled once. For example, cached lists A:[1,2] and B:[2] with ids [2] yield A
     * and B. Topics not currently cached are never found.
     */
    private fun findUrlsForArticleIds(articleIds: List<String>) =
        topicArticlesMemCache
            .asMap()
            .values
            .flatten()
            .asSequence()
            .filter { articleIds.contains(it.articleId) }
            .map { it.topicKey }
            .distinct()

    /**
     * Unlike findUrlsForArticleIds, this matches by the cache entry's key rather than each
     * article's topicKey, and only for topics already in the cache.
     */
    private fun invalidateTopicsContaining(articleId: String) {
        topicArticlesMemCache
            .asMap()
            .entries
            .asSequence()
            .filter { entry -> entry.value.map { it.articleId }.contains(articleId) }
            .map {
                it.key
            }
            .distinct().forEach { topicKey ->
                invalidateTopic(topicKey)
                notifyTopicUpdated(topicKey)
            }
    }

    override fun getArticleUi(articleId: String, articleOwnerUrl: String): ArticleUi? {
        return articleDataSource.getArticle(articleId, articleOwnerUrl)
    }

    /**
     * Marks the article in the database before dropping cached topics, so a refetch of those
     * topics reads the updated row.
     */
    override suspend fun refreshArticle(articleId: String) {
        clearArticleData(articleId)
        invalidateTopicsContaining(articleId)
    }

    override suspend fun prefetchArticles(topicKey: String, article: ArticleUi, ioContext: CoroutineDispatcher) {
        Timber.d("[$topicKey] Empty content in db, running job ASAP: ${article.articleId}")
        // The same composite id supplies the tag for cancelling scheduled jobs and the input for
        // immediate processing.
        val compositeId = CompositeId(article.tableId.toLong(), "ARTICLE_")
        // Cancels any scheduled job for this article first, so it does not run alongside the
        // immediate processing below.
        tmJobManager.cancelByTag(compositeId.prefixedId)
        // Launched in a new scope that is not tied to the caller, so this method returns before
        // processing finishes and failures are only logged.
        CoroutineScope(ioContext).launch {
            runCatching {
                remoteContentProcessor.process(
                    ContentProcessorInput(topicKey, article.articleId, compositeId)
                )
            }.onSuccess {
                Timber.d("[$topicKey] Immediate processing completed: ${article.articleId}")
            }.onFailure {
                e ->
                Timber.e(e)
            }
        }
    }

    override fun fetchArticlesWithIds(articleIds: List<String>): Pair<List<ArticleUi>, List<String>> {
        return articleDataSource.getArticlesAndMissingIds(articleIds)
    }

    override suspend fun getContents(key: TopicArticleKey): List<Content> {
        return articleContentMemCache.fetch(key)
    }

    override suspend fun getInstagramPostId(
        key: TopicArticleKey,
        instagramId: String
    ): String {
        // Null topic or article id parts are passed on as empty strings.
        val postId = instagramProcessor.getInstagramHtml(key.topicKeyValue ?: "", key.articleIdValue ?: "", instagramId)
        // Only on success is the cached contents entry dropped, so the next getContents call loads
        // it again.
        postId.onSuccess { invalidateContent(key) }
        // A failed lookup returns an empty string instead of throwing.
        return postId.getOrDefault("")
    }

    override suspend fun getChildContents(key: TopicArticleKey, parentId: String): List<Content> {
        return contentDataSource.getChildContents(key.articleIdValue ?: "", key.topicKeyValue ?: "", parentId)
    }

    override suspend fun getTopicArticles(topicKey: String): List<ArticleUi> {
        return topicArticlesMemCache.fetch(topicKey)
    }

    override suspend fun deleteArticles(articleIds: List<String>) {
        findUrlsForArticleIds(articleIds).forEach {
            invalidateTopic(it)
            notifyTopicUpdated(it)
        }
    }

    override suspend fun getTopicArticlesLimited(topicKey: String, count: Int): List<ArticleUi> {
        return articleDataSource.getArticlesByTopic(topicKey, count)
    }

    override suspend fun getAllArticles(): List<ArticleUi> {
        return articleDataSource.getAllArticles()
    }

    override suspend fun setBookmarked(articleIds: List<String>, isBookmarked: Boolean) {
        articleDataSource.setArticlesRead(articleIds, isBookmarked)
    }

    override suspend fun clearTopicArticles(topicKey: String) {
        invalidateTopic(topicKey)
        notifyTopicUpdated(topicKey)
    }

    override suspend fun removeArticle(articleId: String) {
        articleRequestManager.requestArticle(articleId)
    }

    override suspend fun getPhotoGalleryContentType(contentTableId: String): PhotoGalleryContentType? {
        return galleryContentDataAccessor.findByParentId(contentTableId)
    }

    /**
     * Unlike the other invalidation helpers, this is public and sends no event on its own.
     */
    fun invalidateTopic(topicKey: String) {
        topicArticlesMemCache.invalidate(topicKey)
    }

    private fun invalidateContent(key: TopicArticleKey) {
        articleContentMemCache.invalidate(key)
    }

    private fun notifyTopicUpdated(topicKey: String) {
        // Each call starts its own coroutine, so the event is emitted asynchronously and possibly
        // after the caller returns.
        CoroutineScope(e1_2.c()).launch {
            EventBus.emit(
                Event.TopicLoadState.Success(
                    topicKey,
                    false
                )
            )
        }
    }

    private fun clearArticleData(articleId: String) {
        articleDataSource.setArticleRead(articleId, true)
    }
}
