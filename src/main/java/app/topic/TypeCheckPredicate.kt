/*
 * Singleton predicate that is true only for FeedItem2.Article values.
 */
package app.topic

import app.feed.item.FeedItem2

internal object TypeCheckPredicate : (Any?) -> Boolean {
    override fun invoke(feedItem: Any?) = feedItem is FeedItem2.Article
}
