/*
 * Plugs followed-topic observation into the shared executor base, handing the dispatchers,
 * repository and tracker to it.
 */
package app.articlelist

import analytics.contract.PageViewTracker
import app.follow.FollowedItem
import app.follow.TopicRepository
import norvador.NorvaDorExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class ArticleListViewModel(
    mainContext: CoroutineDispatcher,
    ioContext: CoroutineDispatcher,
    repository: TopicRepository,
    analytics: PageViewTracker
) : NorvaDorExecutor(mainContext, ioContext, repository, analytics) {

    /**
     * Null emissions from the repository are dropped, so collectors only receive lists.
     */
    override suspend fun observeItems(): Flow<List<FollowedItem>> {
        return repository.observeFollowedItems().filterNotNull()
    }

}
