package app.topic

import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Removes a bookmark through the bookmarks repository, then shows the snackbar on the executor's context
 */
class RemoveBookmarkJob(
    private val inTopic: Boolean,
    private val topicExecutor: TopicExecutor,
    private val articleId: String,
    private val topicKey: String,
) {

    /**
     * The inTopic flag picks the repository call. Outside a topic only articleId is sent, and
     * inside a topic topicKey is sent as well.
     */
    suspend operator fun invoke() {
        // Failures are only logged; the analytics call and snackbar still follow
        if (!inTopic) {
            try {
                topicExecutor.bookmarksRepository.markArticlesRead(listOf(articleId))
            } catch (e: Throwable) {
                Logger.d(e)
            }
        } else {
            try {
                topicExecutor.bookmarksRepository.removeArticleFromTopic(
                    topicKey,
                    articleId,
                )
            } catch (e: Throwable) {
                Logger.d(e)
            }
        }
        // This call has no try, so a throw here skips the snackbar.
        topicExecutor.bookmarksAnalyticsRepository.trackAction(articleId, topicKey)

        // The effect is dispatched on mainContext, passing false to the snackbar effect.
        withContext(topicExecutor.mainContext) {
            topicExecutor.dispatchEffect(TopicContract.Effect.ShowBookmarkedSnackbar(false))
        }

    }
}
