/*
 * The final executeIntent and executeAction pass a live state getter to open overloads that
 * subclasses override. dispatch and publish forward to the callbacks received in init. Coroutines
 * launched in scope stop when dispose cancels it.
 */
package app.mvi.store

import app.mvi.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * Base executor whose work runs in scope, which is cancelled on dispose.
 */
open class StoreExecutor<in Intent : Any, in Action : Any, State : Any, Message : Any, Label : Any>(
    mainContext: CoroutineContext = Dispatchers.Main
) : Executor<Intent, Action, State, Message, Label> {

    /**
     * Callbacks is lateinit, so calling executeIntent, executeAction, dispatch or publish before
     * init throws UninitializedPropertyAccessException.
     */
    private lateinit var callbacks: Executor.Callbacks<State, Message, Label>

    protected val scope: CoroutineScope = CoroutineScope(mainContext)

    override fun init(callbacks: Executor.Callbacks<State, Message, Label>) {
        this.callbacks = callbacks
    }

    final override fun executeIntent(intent: Intent) = executeIntent(intent) { callbacks.state }

    final override fun executeAction(action: Action) = executeAction(action) { callbacks.state }

    open fun executeIntent(intent: Intent, getState: () -> State) {}

    open fun executeAction(action: Action, getState: () -> State) {}

    override fun dispose() {
        scope.cancel()
    }

    protected fun dispatch(message: Message) = callbacks.dispatch(message)

    protected fun publish(label: Label) = callbacks.publish(label)
}
