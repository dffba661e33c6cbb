// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor under the name h0.StoreExecutor
// (handleIntent = executeIntent, handleAction = executeAction, post = dispatch, emit = publish).
package h0

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class StoreExecutor<Intent : Any, Action : Any, State : Any, Message : Any, Label : Any>(
    mainContext: CoroutineContext = Dispatchers.Main,
) : CoroutineExecutor<Intent, Action, State, Message, Label>(mainContext) {
    open fun handleIntent(intent: Intent, getState: () -> State) {}
    open fun handleAction(action: Action, getState: () -> State) {}
    override fun executeIntent(intent: Intent) = handleIntent(intent) { state() }
    override fun executeAction(action: Action) = handleAction(action) { state() }
    protected fun scope(): CoroutineScope = scope
    protected fun post(message: Message) = dispatch(message)
    protected fun emit(label: Label) = publish(label)
}
