/*
 * Reports a comment count for one adapter position by dispatching a CommentCountUpdated effect
 * through the executor.
 */
package app.topic

import app.topic.TopicContract.Effect

internal class BulkCommentCountUpdate(
    private val executor: TopicExecutor,
    private val adapterPosition: Int,
    private val commentCount: Int
) {
    fun run() {
        executor.dispatchEffect(Effect.CommentCountUpdated(adapterPosition, commentCount))
    }
}
