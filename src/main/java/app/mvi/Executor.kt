/*
 * init must come first, because StoreExecutor reads the callbacks on every executeIntent and
 * executeAction. Callbacks exposes the current state, dispatch for messages and publish for
 * one-shot labels.
 */
package app.mvi

/**
 * Runs intents and actions; changes state only through Callbacks.dispatch.
 */
interface Executor<in Intent : Any, in Action : Any, State : Any, Message : Any, Label : Any> {
    fun init(callbacks: Callbacks<State, Message, Label>)
    fun executeIntent(intent: Intent)
    fun executeAction(action: Action)
    fun dispose()

    interface Callbacks<out State, in Message, in Label> {
        val state: State
        fun dispatch(message: Message)
        fun publish(label: Label)
    }
}
