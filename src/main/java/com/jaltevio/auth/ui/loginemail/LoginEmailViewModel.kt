/*
 * Owns the login store for the email screen and wires it to the fragment. Store states and labels
 * flow to the view, and view events are mapped to intents and fed back into the store. The store
 * is built once from the given executor through a logging factory, and it is disposed when the
 * ViewModel is cleared.
 */
package com.jaltevio.auth.ui.loginemail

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

class LoginEmailViewModel(loginEmailExecutor: LoginEmailExecutor) : ViewModel() {

    // Turns the view's events into store intents
    private val mapper: BaseAuthFragment.() -> HeadingType.WelveRixIntent = {
        when (this) {
            is BaseAuthFragment.Submit -> HeadingType.WelveRixIntent.Login(
                email,
                password,
                origin,
                loginService
            )
            is BaseAuthFragment.Params -> HeadingType.WelveRixIntent.SetParams(params)
        }
    }
    /**
     * Created once per ViewModel, so it lives longer than any single fragment that bindView
     * attaches.
     */
    private val store = WelveRixStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), loginEmailExecutor).create()

    fun bindView(
        view: LoginEmailFragment,
        lifecycle: Lifecycle
    ) {
        // These bindings start when the lifecycle is created and stop when it is destroyed. Labels
        // go to handleSideEffect, separate from state rendering.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            view.events.map { mapper(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store is disposed only here, after the ViewModel's own cleanup.
        store.dispose()
    }
}
