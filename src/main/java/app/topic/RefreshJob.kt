/*
 * Refreshes a topic's feed in stages: it publishes the teasers without adverts, then publishes
 * them again with adverts merged in, then hands off to comment loading on the IO context.
 */
package app.topic

import app.feed.item.FeedItem2
import app.topic.TopicResult.TeaserItemsResult
import com.jaltevio.domain.model.Topic
import kotlinx.coroutines.withContext

internal class RefreshJob(
    private val executor: TopicExecutor,
    private val topic: Topic,
    private val items: List<FeedItem2>,
    private val popularTags: FeedItem2.PopularTags,
    private val existingAdverts: List<FeedItem2>,
    private val comments: List<FeedItem2>
) {
    suspend fun run() {
        // Publishing first with an empty advert list lets the items show before adverts finish
        // loading.
        executor.updateState(TeaserItemsResult(topic, items, emptyList(), popularTags))
        val adverts = executor.loadAdvertsFor(topic, items, existingAdverts)
        val itemsWithAdverts = executor.mergeAdverts(items, adverts)
        executor.updateState(TeaserItemsResult(topic, itemsWithAdverts, adverts, popularTags))
        withContext(executor.ioContext) { RefreshDelayJob(executor, itemsWithAdverts, comments).run() }
    }
}
