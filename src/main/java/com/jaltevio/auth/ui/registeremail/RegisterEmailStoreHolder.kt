/*
 * Builds the MVIKotlin store for the email registration screen and exposes it through the
 * RegisterEmailContract interface. The executor passed in turns intents into messages, and the
 * private reducer maps each message onto a State variant: Show, Error or Registered. The wrapper
 * creates its store once, at construction, with the Idle state and no bootstrapper. It forwards
 * every Store call to that store, so init and dispose on the wrapper act directly on the store.
 */
package com.jaltevio.auth.ui.registeremail

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer

class RegisterEmailStoreHolder(
    private val storeFactory: StoreFactory,
    val registerEmailExecutor: RegisterEmailExecutor
) {

    private object RegisterEmailReducer : Reducer<RegisterEmailContract.State, RegisterEmailMsg> {
        /**
         * The current state is ignored, so each message replaces the state as a whole; for
         * example, an Error drops the fields that a previous Show held.
         */
        override fun RegisterEmailContract.State.reduce(msg: RegisterEmailMsg): RegisterEmailContract.State = when (msg) {
            is RegisterEmailMsg.Show -> RegisterEmailContract.State.Show(msg.registerFields, msg.values, msg.titleId, msg.buttonLabel)
            is RegisterEmailMsg.Error -> RegisterEmailContract.State.Error(msg.authException)
            is RegisterEmailMsg.Registered -> RegisterEmailContract.State.Registered(msg.email)
        }
    }

    private class RegisterEmailStoreWrapper(holder: RegisterEmailStoreHolder) : RegisterEmailContract,
        Store<RegisterEmailContract.Intent2, RegisterEmailContract.State, RegisterEmailContract.Effect> {

        private val store = holder.storeFactory.create(
            name = "RegisterEmailStore",
            initialState = RegisterEmailContract.State.Idle,
            bootstrapper = null,
            executorFactory = { holder.registerEmailExecutor },
            reducer = RegisterEmailReducer
        )

        override fun states(observer: Observer<RegisterEmailContract.State>): Disposable = store.states(observer)

        override fun labels(observer: Observer<RegisterEmailContract.Effect>): Disposable = store.labels(observer)

        override val state: RegisterEmailContract.State get() = store.state

        override val isDisposed: Boolean get() = store.isDisposed

        override fun init() = store.init()

        override fun dispose() = store.dispose()

        override fun accept(intent: RegisterEmailContract.Intent2) = store.accept(intent)
    }

    /**
     * Each call builds a new wrapper, and with it a new store starting at Idle.
     */
    fun createStore(): RegisterEmailContract = RegisterEmailStoreWrapper(this)
}
