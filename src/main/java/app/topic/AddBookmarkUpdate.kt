/*
 * Dispatches a single ShowBookmarkedSnackbar(true) effect through the executor.
 */
package app.topic

import app.topic.TopicContract.Effect

internal class AddBookmarkUpdate(
    private val executor: TopicExecutor
) {
    fun run() {
        executor.dispatchEffect(Effect.ShowBookmarkedSnackbar(true))
    }
}
