package app.bookmarks2

import androidx.annotation.VisibleForTesting
import app.analytics3.ArticleRepository
import app.article.ArticleRequestResult
import app.articles.sync.ArticleSyncService
import app.auth3.SsoState
import auth.SessionManager2
import com.jaltevio.domain.model.ArticleUi
import coroutine.binding.binding
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import result.Err
import result.Ok
import result.Result
import result.onOk
import result.runCatching
import result.valueOrNull
import retrofit2.HttpException

class BookmarksAccessor(
    private val bookmarksDao: BookmarkDao,
    private val articleRepository: ArticleRepository,
    private val loginRepository: SessionManager2,
    ioContext: CoroutineDispatcher) : ArticleSyncService {


    init {
        // Session changes are collected on a scope built from ioContext. Only states that carry a
        // non-null user id act: LoggedIn marks that user's bookmarks as bookmarked in the article
        // repository, and LoggedOut clears that flag for them.
        CoroutineScope(ioContext).launch {
            loginRepository.observeSession()
                .collect {
                    val userId = it?.userInfo?.userId
                    if (userId != null) {
                        if (it is SsoState.LoggedIn) {
                            onLogin(userId)
                        }
                        if (it is SsoState.LoggedOut) {
                            onLogout(userId)
                        }
                    }
                }
        }
    }

    /**
     * Only an HTTP 404 drops the local bookmark; other errors leave it in place. A failure while
     * deleting is logged and not rethrown, so the request loop in requestUnavailableBookmarks
     * keeps going.
     */
    private suspend fun removeBookmarkIfNotAvailable(error: Throwable, articleId: String) {
        if (error is HttpException && error.code() == 404) {
            try {
                removeLocalBookmarks(listOf(articleId))
            } catch (throwable: Throwable) {
                Logger.d(throwable)
            }
        }
    }

    /**
     * Unbookmarks remotely only the given ids that no local bookmark row still holds, for any
     * user. For example, given [a, b] with b still stored locally, only [a] is unbookmarked.
     */
    private suspend fun removeFromArticles(articlesIds: List<String>) {
        val bookmarks: List<BookmarkEntity> = bookmarksDao.getAll()
        val ids:List<String> = BookmarksChange.toArticleIds(bookmarks)
        val ids2 = ids.toSet()
        removeRemoteBookmarks(articlesIds- ids2)
    }

    @VisibleForTesting
    internal suspend fun onLogin(userId: String?) {
        if (userId == null) return
        // Ids come from this user's local rows, filtered down to the articles the repository
        // returns, so ids it reports as unavailable are skipped.
        val articlesIds = fetchUserBookmarks(userId)
        addRemoteBookmarks(articlesIds)
        updateRemoteBookmarks(articlesIds)
    }

    suspend fun onLogout(userId: String) {
        val articlesIds = fetchUserBookmarks(userId)
        removeRemoteBookmarks(articlesIds)
        updateRemoteBookmarks(articlesIds)
    }

    /**
     * The local delete runs before removeFromArticles so that its read of the table no longer sees
     * these ids. Without that order, nothing would be unbookmarked remotely.
     */
    override suspend fun markArticlesRead(articlesIds: List<String>) {
        coroutineScope {
            removeLocalBookmarks(articlesIds)
            removeFromArticles(articlesIds)
        }
        updateRemoteBookmarks(articlesIds)
    }

    override suspend fun markArticlesUnread(articlesIds: List<String>) {
        // The remote flag and the local insert run at once. awaitAll rethrows the first failure,
        // and coroutineScope then cancels the other call.
        coroutineScope {
            listOf(
                async { addRemoteBookmarks(articlesIds) },
                async { saveBookmarksLocally(articlesIds) }
            ).awaitAll()
        }
        updateRemoteBookmarks(articlesIds)
    }

    /**
     * A DAO failure is passed on as Err. Otherwise the result follows the order of the stored
     * bookmarks.
     */
    override suspend fun fetchArticles(): result.Result<List<ArticleUi>, Throwable> {
        return when (val bookmarksResult = getBookmarksByUserId()) {
            is result.Err -> result.Err(bookmarksResult.error)
            is result.Ok -> getAvailableArticlesAndRequestNew(bookmarksResult.value.map { it.articleId })
        }
    }

    @VisibleForTesting
    internal suspend fun getBookmarksByUserId(): Result<List<BookmarkEntity>, Throwable> {
        return try {
            val bookmarks = bookmarksDao.getAllForUser(getUserId())
            Ok(bookmarks)
        } catch (error: Throwable) {
            Err(error)
        }
    }

    /**
     * Bookmarks the article both remotely and locally in parallel, then clears that topic's cached
     * articles once both calls finish.
     */
    override suspend fun addArticleToTopic(topicKey: String, articleId: String) {
        coroutineScope {
            listOf(
                async { addRemoteBookmarks(listOf(articleId)) },
                async { saveBookmarksLocally(listOf(articleId)) }
            ).awaitAll()
        }
        syncPopularTag(topicKey)
    }

    override suspend fun removeArticleFromTopic(topicKey: String, articleId: String) {
        coroutineScope {
            removeLocalBookmarks(listOf(articleId))
            removeFromArticles(listOf(articleId))
        }
        syncPopularTag(topicKey)
    }

    private suspend fun removeLocalBookmarks(articlesIds: List<String>) {
        bookmarksDao.deleteForArticles(articlesIds, getUserId())
    }

    private suspend fun removeRemoteBookmarks(articleIds: List<String>) {
        articleRepository.setBookmarked(articleIds, false)
    }

    private suspend fun addRemoteBookmarks(articlesIds: List<String>) {
        articleRepository.setBookmarked(articlesIds, true)
    }

    private suspend fun updateRemoteBookmarks(articleIds: List<String>) {
        articleRepository.deleteArticles(articleIds)
    }

    private suspend fun syncPopularTag(topicKey: String) {
        articleRepository.clearTopicArticles(topicKey)
    }

    /**
     * Returns bookmarksDao.count() as the value.
     */
    override fun getLastSyncTime(): Long {
        return bookmarksDao.count()
    }

    private suspend fun fetchUserBookmarks(userId: String): List<String> {
        val bookmarks = bookmarksDao.getAllForUser(userId)
        val bookmarkedIds = BookmarksChange.toArticleIds(bookmarks)
        // The second value, the unavailable ids, is dropped, so only ids with an article the
        // repository knows are returned.
        val (articles, _) = articleRepository.fetchArticlesWithIds(bookmarkedIds)
        return articles.map { it.articleId }
    }

    private suspend fun getAvailableArticlesAndRequestNew(bookmarkedIds: List<String>): Result<List<ArticleUi>, Throwable> {
        // Articles the repository already has come back directly, and the rest are requested one
        // by one. A failed request step adds nothing rather than failing the whole fetch.
        val (articles, unavailableBookmarkIds) = articleRepository.fetchArticlesWithIds(bookmarkedIds)

        val availableArticlesRequestResult = requestUnavailableBookmarks(
            bookmarkedIds,
            unavailableBookmarkIds
        )
        val newArticles = when (availableArticlesRequestResult) {
            is Ok -> availableArticlesRequestResult.value
            is Err -> emptyList()
        }
        // The retry step re-fetches every bookmarked id, so an id can appear twice here. For
        // example, with bookmarks [x, y, z], a first fetch of [x], y loading and z giving 404,
        // this is [x, x, y]. orderArticlesByIds then yields [x, y].
        val allArticles = articles + newArticles
        val orderedArticles = orderArticlesByIds(articles = allArticles, orderedIds = bookmarkedIds)
        return Ok(orderedArticles)
    }

    private suspend fun requestUnavailableBookmarks(
        bookmarkedIds: List<String>,
        unavailableBookmarkIds: List<String>
    ): Result<List<ArticleUi>, Throwable> = if (unavailableBookmarkIds.isEmpty()) {
        Ok(listOf())
    } else coroutine.binding.binding {
        for (articleId in unavailableBookmarkIds) {
            // a failing article is skipped so the remaining ones are still requested
            runCatching {
                val requestResult = executeRequest(articleId)
                if (requestResult is Ok) {
                    requestResult.value.articleUi
                }
                if (requestResult is Err) {
                    removeBookmarkIfNotAvailable(requestResult.error, articleId)
                }
                requestResult.bind()
            }
        }

        // After the requests, the repository is queried again for all bookmarked ids so that newly
        // loaded articles are included.
        val (articles, _) = articleRepository.fetchArticlesWithIds(bookmarkedIds)
        articles
    }

    private fun orderArticlesByIds(
        articles: List<ArticleUi>,
        orderedIds: List<String>
    ): List<ArticleUi> {
        // When ids repeat, associateBy keeps the last article. Ids with no article are dropped
        // from the result.
        val idToArticle = articles.associateBy { it.articleId }
        return orderedIds.mapNotNull { idToArticle[it] }
    }

    private suspend fun executeRequest(
        articleId: String
    ): Result<ArticleRequestResult, Throwable> {
        // A successful load also marks the returned requestedArticleId as bookmarked remotely.
        return articleRepository.loadArticle(articleId).onOk {
            addRemoteBookmarks(listOf(it.requestedArticleId))
        }
    }

    private suspend fun saveBookmarksLocally(articlesIds: List<String>) {
        // Builds one entity per id, each tied to the current user id.
        bookmarksDao.insertAll(articlesIds.map { BookmarkEntity(it, 0, getUserId()) })
    }

    /**
     * Takes the user id from the current user result, or an empty string when that result has no
     * value.
     */
    private fun getUserId() = loginRepository.getUserResult().valueOrNull()?.userId ?: ""

}
