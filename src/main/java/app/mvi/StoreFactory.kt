/*
 * create builds a named store from an initial state, an optional bootstrapper, an executor factory
 * and a reducer. autoInit defaults to true.
 */
package app.mvi

interface StoreFactory {
    fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> create(
        name: String,
        autoInit: Boolean = true,
        initialState: State,
        bootstrapper: Bootstrapper<Action>? = null,
        executorFactory: () -> Executor<Intent, Action, State, Message, Label>,
        reducer: Reducer<State, Message>
    ): Mvi<Intent, State, Label>
}
