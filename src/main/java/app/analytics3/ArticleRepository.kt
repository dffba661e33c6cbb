/*
 * Declares the operations for loading, reading, refreshing and deleting stored articles, their
 * contents and per-topic lists. Most members suspend, while those marked @WorkerThread block and
 * must be called off the main thread. Bookmarking and deletion take lists of ids, so one call
 * covers many articles.
 */
package app.analytics3

import androidx.annotation.WorkerThread
import app.article.ArticleRequestResult
import app.article.TopicArticleKey
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.PhotoGalleryContentType
import kotlinx.coroutines.CoroutineDispatcher
import result.Result

interface ArticleRepository {

    /**
     * The only member whose failure comes back as a value: a Result holding either the request
     * result or the Throwable.
     */
    suspend fun loadArticle(articleId: String): Result<ArticleRequestResult, Throwable>

    /**
     * Fetches an article sync assuming the database is accessed on the worker thread
     */
    @WorkerThread
    fun getArticleUi(articleId: String, articleOwnerUrl: String): ArticleUi?

    @WorkerThread
    fun countArticles(): Int

    suspend fun getPhotoGalleryContentType(contentTableId: String): PhotoGalleryContentType?

    suspend fun getContents(key: TopicArticleKey): List<Content>

    suspend fun getTopicArticles(topicKey: String): List<ArticleUi>

    suspend fun refreshArticle(articleId: String)

    suspend fun getTopicArticlesLimited(topicKey: String, count: Int): List<ArticleUi>

    /**
     * The dispatcher for the prefetch work is passed in by the caller rather than fixed by the
     * interface.
     */
    suspend fun prefetchArticles(
        currentTopicKey: String,
        articleUi: ArticleUi,
        ioContext: CoroutineDispatcher,
    )

    suspend fun getAllArticles(): List<ArticleUi>

    @WorkerThread
    fun fetchArticlesWithIds(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>>

    suspend fun getInstagramPostId(
        key: TopicArticleKey,
        instagramId: String,
    ): String?

    suspend fun getChildContents(
        key: TopicArticleKey,
        parentId: String,
    ): List<Content>

    suspend fun deleteArticles(articleIds: List<String>)
    suspend fun setBookmarked(articleIds: List<String>, isBookmarked: Boolean)
    suspend fun removeArticle(articleId: String)
    suspend fun clearTopicArticles(topicKey: String)
}
