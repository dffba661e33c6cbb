/*
 * Function object that runs action, then passes the article, topic key and bookmark flag to
 * onBookmarkClicked with false and the same action.
 */
package app.topic

import app.feed.item.ArticleAction

internal class RunThenRefreshAction(
    private val action: () -> Unit,
    private val executor: TopicExecutor,
    private val article: ArticleAction,
    private val topicKey: String,
    private val isBookmarked: Boolean,
) : () -> Unit {
    override fun invoke() {
        action()
        executor.onBookmarkClicked(false, article, topicKey, isBookmarked, action)
    }
}
