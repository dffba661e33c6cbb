package app.topic

internal class AddBookmarkUpdate(
    private val executor: TopicExecutor
) {
    fun run() {
        // Dispatches the bookmarked snackbar effect; no repository work happens here.
        executor.dispatchEffect(Effect.ShowBookmarkedSnackbar(true))
    }
}
