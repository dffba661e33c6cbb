package app.author.holder

import app.follow.TopicRepository
import app.follow.FollowedItem
import analytics.contract.PageViewTracker

import norvador.NorvaDorExecutor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * Executes requests regarding followed authors observing and managing.
 * Delegates requests to provided repository.
 *
 * @param mainContext coroutine context on which default actions are performed.
 * @param ioContext coroutine context on which data requests are performed
 * @param analytics provider for analytical operations
 */
class ArticleListInteractor(
   mainContext: CoroutineDispatcher,
   ioContext: CoroutineDispatcher,
   repository: TopicRepository,
   analytics: PageViewTracker,
) : NorvaDorExecutor(mainContext, ioContext, repository, analytics) {

   /**
    * Authors are not filtered here; every followed item from the repository is emitted, and
    * updates arrive as the flow emits.
    */
   override suspend fun observeItems(): Flow<List<FollowedItem>> = repository.observeAllItems()
}
