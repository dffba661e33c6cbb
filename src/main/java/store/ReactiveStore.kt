/*
 * Runs an MVI loop: intents from accept are relayed to the executor, which reads the current
 * state, dispatches messages that the reducer folds into new state, and publishes labels as
 * one-off events. start must run before intents reach the executor, since it subscribes the intent
 * relay and wires up the executor and bootstrapper. Disposal is read from the state holder, so
 * once it completes, intents, actions and messages are ignored.
 */
package store

import app.observable.Disposable
import app.observable.Observer2
import app.observable.create
import app.startup.initialize
import app.mvi.Bootstrapper
import app.mvi.Executor
import app.mvi.Mvi
import app.mvi.Reducer
import app.relay.EventRelay
import app.relay.RelayFactory
import app.relay.StateHolder
import app.relay.StateHolderFactory

/**
 * Default mvi implementation
 */
internal class ReactiveStore<in Intent : Any, in Action : Any, in Message : Any, State : Any, Label : Any>(
    initialState: State,
    private val bootstrapper: Bootstrapper<Action>?,
    private val executor: Executor<Intent, Action, State, Message, Label>,
    private val reducer: Reducer<State, Message>
) : Mvi<Intent, State, Label> {

    private val intents: EventRelay<Intent> =
        RelayFactory.create()
    private val stateHolder: StateHolder<State> =
        StateHolderFactory.create(initialState)
    private val labels: EventRelay<Label> =
        RelayFactory.create()

    private fun onIntent(intent: Intent) {
        // Stops the executor from receiving intents once the store is disposed.
        if (!isDisposed()) {
            executor.executeIntent(intent)
        }
    }

    override fun accept(intent: Intent) {
        initialize()
        intents.onNext(intent)
    }

    override fun observeState(observer: Observer2<State>): Disposable {
        return stateHolder.subscribe(observer)
    }

    override fun observeLabels(observer: Observer2<Label>): Disposable {
        return labels.subscribe(observer)
    }

    override fun start() {
        initialize()
        intents.subscribe(create(onNext = ::onIntent))
        executor.init(
            object : Executor.Callbacks<State, Message, Label> {
                override val state: State
                    get() = stateHolder.value

                override fun dispatch(message: Message) {
                    initialize()
                    if (!isDisposed()) {
                        // Reduces with the current state as receiver and emits the result to state
                        // observers.
                        stateHolder.onNext(reducer.run { stateHolder.value.reduce(message) })
                    }
                }

                override fun publish(label: Label) {
                    initialize()
                    labels.onNext(label)
                }
            }
        )
        // The callback is registered before invoke, so actions emitted during bootstrap reach the
        // executor.
        bootstrapper?.setCallback { action ->
            initialize()
            if (!isDisposed()) {
                executor.executeAction(action)
            }
        }
        bootstrapper?.invoke()
    }

    override fun dispose() {
        initialize()
        // The guard makes a second dispose do nothing; the bootstrapper and executor are stopped
        // before the relays complete.
        if (!isDisposed()) {
            bootstrapper?.dispose()
            executor.dispose()
            intents.onComplete()
            stateHolder.onComplete()
            labels.onComplete()
        }
    }

    fun isDisposed(): Boolean {
        // True once dispose has completed the state holder.
        return !stateHolder.isActive()
    }
}
