/*
 * Owns the forgot-password store for the lifetime of the ViewModel and connects it to a fragment:
 * store states flow to the view, and view events are turned into store intents. The store is
 * created once with a logging wrapper around the default factory and disposed in onCleared, while
 * each bind call links it only for the lifecycle it is given.
 */
package com.jaltevio.auth.ui.forgotpassword

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForgotPasswordViewModel(
    forgotPasswordExecutor: ForgotPasswordExecutor,
) : ViewModel() {
    private val store: ForgotPasswordStore =
        ForgotPasswordStoreFactory(
            LoggingStoreFactory(DefaultStoreFactory()),
            forgotPasswordExecutor
        ).createStore()

    internal fun bind(
        view: ForgotPasswordFragment,
        lifecycle: Lifecycle,
    ) {
        // CREATE_DESTROY keeps both bindings active from the lifecycle's create to its destroy.
        // The store lives in the ViewModel, so a later bind picks up whatever state it already
        // holds.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            StateFlowMapper(
                view.events,
                this@ForgotPasswordViewModel
            ) bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here rather than on the view lifecycle lets the store's state outlive a
        // destroyed view until the ViewModel itself is cleared.
        store.dispose()
    }

    private object EventToIntentMapper : (ForgotPasswordEvent) -> ForgotPasswordStore.Intent {
        override fun invoke(event: ForgotPasswordEvent): ForgotPasswordStore.Intent = when (event) {
            is ForgotPasswordEvent.Submit -> ForgotPasswordStore.Intent.ResetPassword(event.email)
            // Handled becomes Cancel, so a Success or Error state is replaced by Loading once the
            // view reports it handled.
            ForgotPasswordEvent.Handled -> ForgotPasswordStore.Intent.Cancel
        }
    }

    // Maps the view's event flow to store intents as it is collected.
    private class StateFlowMapper(
        private val source: Flow<ForgotPasswordEvent>,
        private val model: ForgotPasswordViewModel
    ) :
        Flow<ForgotPasswordStore.Intent> {
        /**
         * Each collection collects the view's events anew, wrapping the downstream collector so
         * every event is mapped as it arrives.
         */
        override suspend fun collect(collector: FlowCollector<ForgotPasswordStore.Intent>) {
            source.collect(StateCollector(collector, model))
        }
    }

    private class StateCollector(
        private val collector: FlowCollector<ForgotPasswordStore.Intent>,
        private val model: ForgotPasswordViewModel
    ) :
        FlowCollector<ForgotPasswordEvent> {
        override suspend fun emit(value: ForgotPasswordEvent) {
            // intentMapper is read only when an event arrives, after construction has finished, so
            // declaring it below these classes does not leave it uninitialized here.
            collector.emit(model.intentMapper(value))
        }
    }

    private val intentMapper: (ForgotPasswordEvent) -> ForgotPasswordStore.Intent =
        EventToIntentMapper
}
