// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor under the name store.StoreExecutor,
// with the getState hooks executeIntent(intent, getState) / executeAction(action, getState).
package store

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Unlike CoroutineExecutor, this stub sends intents and actions to two-argument overloads that get
 * state() as getState.
 */
open class StoreExecutor<Intent : Any, Action : Any, State : Any, Message : Any, Label : Any>(
    mainContext: CoroutineContext = Dispatchers.Main,
) : CoroutineExecutor<Intent, Action, State, Message, Label>(mainContext) {
    open fun executeIntent(intent: Intent, getState: () -> State) {}
    open fun executeAction(action: Action, getState: () -> State) {}
    final override fun executeIntent(intent: Intent) = executeIntent(intent) { state() }
    final override fun executeAction(action: Action) = executeAction(action) { state() }
}
