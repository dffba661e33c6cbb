/*
 * Loads comments for the given items, waits one second, then diffs the comment list against those
 * items.
 */
package app.topic

import app.feed.item.FeedItem2
import kotlinx.coroutines.delay

internal class RefreshDelayJob(
    private val executor: TopicExecutor,
    private val items: List<FeedItem2>,
    private val comments: List<FeedItem2>
) {
    suspend fun run() {
        executor.loadCommentsFor(items)
        delay(1_000)
        executor.applyListDiffFor(comments, items)
    }
}
