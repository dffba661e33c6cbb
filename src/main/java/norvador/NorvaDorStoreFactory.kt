/*
 * Builds a NorvaDorStore by giving the injected StoreFactory a name, an Idle initial state, a
 * bootstrapper, the supplied executor and a reducer. It wraps the result in an inner class that
 * forwards each interface call to that store. Intents pass through accept to the executor. The
 * executor emits Result messages, and the reducer turns them into State.
 */
package norvador

import app.mvi.Reducer as MviReducer
import app.mvi.StoreFactory
import app.observable.Disposable
import app.observable.Observer2 as Observer
import app.mvi.store.Bootstrapper as ActionBootstrapper
import norvador.NorvaDorStore.Effect
import norvador.NorvaDorStore.Intent
import norvador.NorvaDorStore.State

class NorvaDorStoreFactory(
    private val storeFactory: StoreFactory,
    val norvaDorExecutor: NorvaDorExecutor,
) {

    fun createStore(autoInit: Boolean = true): NorvaDorStore =
        NorvaDorStoreImpl(autoInit)

    private object Reducer : MviReducer<State, Result> {
        // The previous state is ignored, so each Result fully replaces it. No Result maps back to
        // Idle, so Idle appears only as the initial state.
        override fun State.reduce(msg: Result): State = when (msg) {
            is Result.Error -> State.Error(msg.t)
            is Result.Show -> State.Show(msg.discoverItems, msg.isInEditMode)
        }
    }

    private class Bootstrapper :
        ActionBootstrapper<Outcome>() {

        /**
         * Dispatches a single Outcome.Success action when invoked and nothing else.
         */
        override fun invoke() {
            dispatch(Outcome.Success)
        }
    }

    private inner class NorvaDorStoreImpl(autoInit: Boolean) : NorvaDorStore {

        /**
         * executorFactory returns the same norvaDorExecutor instance on every call. autoInit comes
         * from createStore, which defaults it to true.
         */
        private val store =
            storeFactory.create(
                name = "NorvaDorStore",
                autoInit = autoInit,
                initialState = State.Idle,
                bootstrapper = Bootstrapper(),
                executorFactory = { norvaDorExecutor },
                reducer = Reducer,
            )

        override fun observeState(observer: Observer<State>): Disposable =
            store.observeState(observer)

        override fun observeLabels(observer: Observer<Effect>): Disposable =
            store.observeLabels(observer)

        override fun start() {
            store.start()
        }

        override fun dispose() {
            store.dispose()
        }

        override fun accept(intent: Intent) {
            store.accept(intent)
        }
    }
}
