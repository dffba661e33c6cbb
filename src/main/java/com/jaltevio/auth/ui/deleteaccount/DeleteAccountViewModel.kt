/*
 * Connects the delete-account dialog to an MVIKotlin store built from a logging-wrapped default
 * factory and the given executor. When the view is created, store states flow to the view, store
 * labels go to the view's side-effect handler, and view events are mapped to intents and fed back
 * into the store. The store lives as long as the ViewModel and is disposed when the ViewModel is
 * cleared.
 */
package com.jaltevio.auth.ui.deleteaccount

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

internal class DeleteAccountViewModel(private val deleteAccountExecutor: DeleteAccountExecutor) : ViewModel() {

    private val stateStore = DeleteAccountStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), deleteAccountExecutor).create()

    // Maps view events to store intents.
    private val stateMapper: (DeleteAccountEvent) -> DeleteAccountContract.Intent =
        { events ->
            with(events) {
                when (this) {
                    is DeleteAccountEvent.Confirm -> DeleteAccountContract.Intent.DeleteAccountClicked(userInfo)
                    DeleteAccountEvent.Dismiss -> DeleteAccountContract.Intent.Dismiss
                }
            }
        }

    fun onViewCreated(view: DeleteAccountDialogFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY keeps these three bindings active from the lifecycle's create until its
        // destroy.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            stateStore.states bindTo view
            stateStore.labels bindTo { view.handleSideEffect(it) }
            view.events.map { stateMapper(it) } bindTo stateStore
        }
    }

    override fun onCleared() {
        super.onCleared()
        stateStore.dispose()
    }
}
