/*
 * Creates ReactiveStore instances, calling executorFactory once per store so each store gets its
 * own executor. It starts the store at once when autoInit is true; otherwise the caller must call
 * start.
 */
package store

import app.mvi.Bootstrapper
import app.mvi.Executor
import app.mvi.Mvi
import app.mvi.Reducer
import app.mvi.StoreFactory

class DefaultStoreFactory : StoreFactory {

    override fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> create(
        name: String,
        autoInit: Boolean,
        initialState: State,
        bootstrapper: Bootstrapper<Action>?,
        executorFactory: () -> Executor<Intent, Action, State, Message, Label>,
        reducer: Reducer<State, Message>
    ): Mvi<Intent, State, Label> {
        val store =
            ReactiveStore(initialState, bootstrapper, executorFactory(), reducer)
        return store.apply { if (autoInit) start() }
    }
}
