/*
 * Owns the account-created screen's store and connects it to the fragment. The store is built with
 * logging from the executor passed to the constructor and is disposed in onCleared. bind links
 * states and labels to the fragment and sends the fragment's UI events into the store as intents,
 * for as long as the given lifecycle lasts.
 */
package com.jaltevio.auth.ui.accountcreated

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.flow.map

class AccountCreatedViewModel(
    accountCreatedExecutor: AccountCreatedExecutor,
) : ViewModel() {
    private val store =
        AccountCreatedStoreFactory(
            LoggingStoreFactory(DefaultStoreFactory()),
            accountCreatedExecutor,
        ).createStore()

    fun bind(
        view: AccountCreatedFragment,
        lifecycle: Lifecycle,
    ) {
        // CREATE_DESTROY starts these bindings on create and stops them on destroy, so each new
        // view lifecycle gets its own connections.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            // Store states to the view, labels to the fragment, mapped view events to the store
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            // mapper is declared below but is set during construction, so it is already available
            // when bind runs.
            view.events.map(mapper) bindTo store
        }
    }

    private val mapper: (AccountCreatedUiEvent) -> AccountCreatedStore.Intent = {
        when (it) {
            is AccountCreatedUiEvent.ResendRequested -> AccountCreatedStore.Intent.Resend(it.email)
            AccountCreatedUiEvent.Continue -> AccountCreatedStore.Intent.Continue
            // AutoContinue signs out and restarts registration, while a manual Continue only sends
            // Reset to the reducer.
            AccountCreatedUiEvent.AutoContinue -> AccountCreatedStore.Intent.ClearAndRestart
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the store also cancels any coroutines still running in the executor's scope.
        store.dispose()
    }
}
