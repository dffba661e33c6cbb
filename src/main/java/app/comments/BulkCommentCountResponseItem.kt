/*
 * Holds one container ID paired with its comment count.
 */
package app.comments

data class BulkCommentCountResponseItem(
    val containerId: String,
    val commentCount: Int
)
