/*
 * An Android ViewModel that builds the store lazily and binds it to a fragment's lifecycle. When
 * the view is created, it renders store state into the view and forwards effects to
 * view.handleSideEffect. It also converts the view's ListAction events into store intents.
 * Subclasses supply the executor through createExecutor, and the store is disposed when the
 * ViewModel is cleared.
 */
package norvador

import androidx.lifecycle.ViewModel
import app.lifecycle.LifecycleMode
import store.DefaultStoreFactory
import app.store.bind
import app.store.effectFlow
import app.store.stateFlow
import com.arkivanov.essenty.lifecycle.Lifecycle
import norvador.NorvaDorStore.Intent
import norvador.NorvaDorStore.Intent.DeleteItems
import norvador.NorvaDorStore.Intent.LongClick
import norvador.NorvaDorStore.Intent.OpenItem
import norvador.NorvaDorStore.Intent.ToggleEditMode
import norvador.NorvaDorStore.Intent.ToggleItem
import norvador.NorvaDorStore.Intent.UndoDeletedItems
import kotlinx.coroutines.flow.map
import com.arkivanov.mvikotlin.extensions.coroutines.events

abstract class NorvaDorViewModel : ViewModel() {
    /**
     * Lazy means the abstract createExecutor is not called while the base class is being
     * constructed, which is before a subclass has set its own fields.
     */
    private val store: Lazy<NorvaDorStore> = lazy {
        NorvaDorStoreFactory(
            storeFactory = DefaultStoreFactory(),
            norvaDorExecutor = createExecutor()
        ).createStore()
    }

    /**
     * Maps each ListAction to its intent one to one. ItemClicked becomes OpenItem, and
     * UndoDeletedItems passes deletedItems as the intent's items.
     */
    private val eventToIntent: (ListAction) -> Intent = {
        when (it) {
            is ListAction.DeleteItems -> DeleteItems(it.items)
            is ListAction.LongClick -> LongClick(
                items = it.items, selectedItem = it.selectedItem
            )
            is ListAction.ItemClicked -> OpenItem(it.item)
            is ListAction.ToggleEditMode -> ToggleEditMode(
                items = it.items, isInEditMode = it.isInEditMode
            )
            is ListAction.ToggleItem -> ToggleItem(it.items, it.toggledItem)
            is ListAction.UndoDeletedItems -> UndoDeletedItems(it.deletedItems)
        }
    }
    /**
     * Every access goes through the same Lazy, so all bindings in this ViewModel share one store.
     */
    private val storeInstance: NorvaDorStore
        get() = store.value

    fun onViewCreated(view: NorvaDorFragment, lifecycle: Lifecycle) {
        // Bindings follow the fragment's lifecycle while the store lives in the ViewModel. A
        // recreated view therefore binds again to the same store and its current state.
        lifecycle.bind(mode = LifecycleMode.CREATE_DESTROY) {
            states(storeInstance.stateFlow(), view)
            effects(storeInstance.effectFlow()) {
                view.handleSideEffect(it)
            }
            // Each view event passes through eventToIntent before the store accepts it.
            intents(view.events.map(eventToIntent), storeInstance)
        }
    }

    override fun onCleared() {
        super.onCleared()
        storeInstance.dispose()
    }

    abstract fun createExecutor(): NorvaDorExecutor
}
