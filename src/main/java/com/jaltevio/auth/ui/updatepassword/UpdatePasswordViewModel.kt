/*
 * Connects the password update fragment to a logged MVIKotlin store built from the given executor.
 * Store states go to the fragment as its input, labels go to its side-effect handler, and fragment
 * events are mapped to store intents. The store is disposed when the ViewModel is cleared.
 */
package com.jaltevio.auth.ui.updatepassword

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

internal class UpdatePasswordViewModel(updatePasswordExecutor: UpdatePasswordExecutor) : ViewModel() {

    private val store: UpdatePasswordContract =
        UpdatePasswordStoreProvider(LoggingStoreFactory(DefaultStoreFactory()), updatePasswordExecutor).createStore()

    /**
     * Copies each field of a reset click unchanged into a ResetPassword intent, so all checking of
     * the entries happens in the executor, not here.
     */
    private val eventMapper: (UpdatePasswordFragment.UpdatePasswordEvent) -> UpdatePasswordContract.UpdatePasswordIntent = { event ->
        when (event) {
            is UpdatePasswordFragment.UpdatePasswordEvent.ResetPasswordClicked ->
                UpdatePasswordContract.UpdatePasswordIntent.ResetPassword(
                    event.token,
                    event.password,
                    event.confirmPassword,
                    event.notMatchingErrorText,
                    event.notEmptyErrorText
                )
        }
    }

    fun bindView(view: UpdatePasswordFragment, lifecycle: Lifecycle) {
        // With CREATE_DESTROY the three bindings are active from the lifecycle's create to its
        // destroy.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map { eventMapper(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store lives as long as the ViewModel and outlasts individual view bindings, so it is
        // disposed only here.
        store.dispose()
    }
}
