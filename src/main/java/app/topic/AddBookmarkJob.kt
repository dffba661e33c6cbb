/*
 * Saves a bookmark for an article, records an analytics property, then shows the bookmarked
 * snackbar on the main context.
 */
package app.topic

import kotlinx.coroutines.withContext
import timber.log.Timber

internal class AddBookmarkJob(
    private val executor: TopicExecutor,
    private val isTopicScoped: Boolean,
    private val articleId: String,
    private val topicKey: String
) {
    suspend fun run() {
        // Unscoped jobs mark the article unread instead of adding it under topicKey; any failure
        // is only logged, so tracking and the snackbar still run.
        if (!isTopicScoped) {
            try { executor.bookmarksRepository.markArticlesUnread(listOf(articleId)) } catch (e: Throwable) { Timber.d(e) }
        } else {
            try { executor.bookmarksRepository.addArticleToTopic(topicKey, articleId) } catch (e: Throwable) { Timber.d(e) }
        }
        executor.bookmarksAnalyticsRepository.trackProperty(articleId, topicKey)
        withContext(executor.mainContext) { AddBookmarkUpdate(executor).run() }
    }
}
