/*
 * Results for a topic are either a refresh signal carrying subscription state or the topic's
 * teaser, ad and popular-tag items.
 */
package app.topic

import app.feed.item.FeedItem
import app.feed.item.FeedItem2
import com.jaltevio.domain.model.Topic

sealed class TopicResult {
    data class RefreshAfterSubscription(val isSubscriptionActive: Boolean) : TopicResult()
    /**
     * Ad teasers are held apart from regular teasers.
     */
    data class TeaserItemsResult(
        val currentTopic: Topic,
        val teaserItems: List<FeedItem2>,
        val adTeaserItems: List<FeedItem2>,
        val popularTagTeaser: FeedItem2.PopularTags
    ) : TopicResult()
}
