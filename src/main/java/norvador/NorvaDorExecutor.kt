/*
 * Turns screen intents and store outcomes into state results and one-off effects for a list of
 * followed items. A Success outcome starts loading from the subclass-supplied observeItems flow
 * and subscribes to actionable bus events that trigger reloads. Intents either redisplay the list
 * with changed selection flags, call the repository and then reload in edit mode, or publish an
 * effect. Each load cancels the previous one held in loadJob, and results are dispatched on
 * mainContext.
 */
package norvador

import analytics.contract.PageViewTracker
import app.follow.FollowedItem
import app.follow.TopicRepository
import events.EventBus
import events.isActionableEvent
import app.mvi.store.StoreExecutor
import events.Event
import norvador.NorvaDorStore.Effect
import norvador.NorvaDorStore.Intent as Intent2
import norvador.NorvaDorStore.Intent.*
import norvador.NorvaDorStore.State
import norvador.Outcome.Success
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class NorvaDorExecutor(
    open val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher,
    val repository: TopicRepository,
    val analytics: PageViewTracker
) :
    StoreExecutor<Intent2, Outcome, State, Result, Effect>(mainContext = mainContext) {

    /**
     * Collected on ioContext, and collected again on every loadData call.
     */
    abstract suspend fun observeItems(): Flow<List<FollowedItem>>

    /**
     * Holds the running loadData collection so that the next load can cancel it.
     */
    private var loadJob: Job? = null

    override fun executeIntent(
        intent: Intent2,
        getState: () -> State
    ) {
        // getState is never read, and every branch returns at once after launching its work.
        when (intent) {
            is ToggleEditMode -> loadData(intent.isInEditMode)
            is LongClick -> showSelection(intent.items, intent.selectedItem)
            is UndoDeletedItems -> undoDelete(intent.items)
            is DeleteItems -> deleteItems(items = intent.items)
            is ToggleItem -> reselectItem(intent.items, intent.toggledItem)
            is OpenItem -> openItem(intent.item)
        }
    }

    override fun executeAction(action: Outcome, getState: () -> State) {
        when (action) {
            is Success -> {
                loadData()
                // The bus subscription runs until scope ends.
                bindTopicUpdate()
            }
            is Error -> Unit
        }
    }

    private fun bindTopicUpdate() {
        scope.launch {
            EventBus.events.filter(Event::isActionableEvent)
                .collect {
                    // Bus-triggered reloads always leave edit mode, because loadData defaults
                    // isInEditMode to false.
                    loadData()
                }
        }
    }

    /**
     * Toggling takes the same path as a long click.
     */
    private fun reselectItem(items: List<FollowedItem>, selectedItem: FollowedItem) = showSelection(items, selectedItem)

    private fun displayData(
        items: List<FollowedItem>,
        isInEditMode: Boolean
    ) {
        scope.launch {
            // Example: [A, B] is shown as [A, B, EMPTY], while an empty list is shown empty, so
            // the placeholder never appears alone.
            withContext(mainContext) { dispatch(Result.Show(items.withAddItem(), isInEditMode)) }
        }
    }

    // A non-empty list gets the placeholder item appended at its end
    private fun List<FollowedItem>.withAddItem() = if (isEmpty()) this else this + FollowedItem.EMPTY

    private fun openItem(item: FollowedItem) {
        trackFollowedItemOpened(item)
        // The analytics call above is launched and not awaited, so the effect goes out
        // immediately.
        publish(Effect.OpenItem(item))
    }

    private fun undoDelete(items: List<FollowedItem>) {
        scope.launch {
            // followItems finishes before the chain runs. flowOf(Unit) emits once, so each map
            // step runs once, in order.
            repository.followItems(items)
            flowOf(Unit)
                .map { trackSelectedItems(items) }
                .map { loadData(true) }
                .collect()
        }
    }

    private fun deleteItems(items: List<FollowedItem>) {
        // Only items with canBeDeleted set are unfollowed and offered for undo; tracking below still
        // receives the whole list.
        val deletableItems = items.filter { it.canBeDeleted }
        // Runs on ioContext; only the snackbar publish switches to mainContext.
        scope.launch(ioContext) {
            repository.unfollowItems(deletableItems)
            flowOf(Unit)
                .map { trackDeletedItems(items) }
                .map { withContext(mainContext) { publish(Effect.DisplayUndoSnackBar(deletableItems)) } }
                .map { loadData(true) }
                .collect()
        }
    }

    /**
     * Each call replaces the previous collection of observeItems with a fresh one; a failure in
     * observeItems or its flow becomes Result.Error, dispatched on main, instead of ending the scope.
     */
    private fun loadData(isInEditMode: Boolean = false)  {
        // Cancelling first keeps two observeItems collections from pushing results at once.
        loadJob?.cancel()
        loadJob = scope.launch {
            withContext(ioContext) {
                // Wrapping in flow lets catch also handle exceptions thrown by observeItems before
                // it returns a flow.
                flow { emitAll(observeItems()) }
                    .catch { withContext(mainContext) { dispatch(Result.Error(it)) } }
                    .collect {
                        // displayData launches a separate coroutine in scope for each emission.
                        displayData(it, isInEditMode)
                    }
            }
        }
    }

    private fun trackFollowedItemOpened(item: FollowedItem) {
        scope.launch {
            analytics.trackPageError(item.name)
        }
    }

    private fun trackDeletedItems(items: List<FollowedItem>) {
        scope.launch(ioContext) {
            items.forEach {
                // Every name in the passed list is tracked, including items that were not
                // deletable.
                analytics.trackPageTitle(it.name)
            }
        }
    }

    private fun trackSelectedItems(items: List<FollowedItem>) {
        scope.launch {
            items.forEach {
                analytics.trackPageOpen(it.name)
            }
        }
    }

    /**
     * A changed selection is always shown in edit mode.
     */
    private fun showSelection(items: List<FollowedItem>, selectedItem: FollowedItem) = displayData(items.updateSelection(selectedItem), true)

    /**
     * Entries matching the key get the negation of selectedItem's flag, not their own. Example:
     * selectedItem with canBeDeleted false sets every matching entry to true.
     */
    private fun List<FollowedItem>.updateSelection(selectedItem: FollowedItem): List<FollowedItem> = this.map { if (it.key == selectedItem.key) it.copy(canBeDeleted = !selectedItem.canBeDeleted) else it }
}
