// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor under its minified name h0.f_2
// (r = executeIntent, q = executeAction, s = scope, p = dispatch, t = publish).
package h0

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class f_2<Intent : Any, Action : Any, State : Any, Message : Any, Label : Any>(
    mainContext: CoroutineContext = Dispatchers.Main,
) : CoroutineExecutor<Intent, Action, State, Message, Label>(mainContext) {
    open fun r(intent: Intent, getState: () -> State) {}
    open fun q(action: Action, getState: () -> State) {}
    override fun executeIntent(intent: Intent) = r(intent) { state() }
    override fun executeAction(action: Action) = q(action) { state() }
    protected fun s(): CoroutineScope = scope
    protected fun p(message: Message) = dispatch(message)
    protected fun t(label: Label) = publish(label)
}
