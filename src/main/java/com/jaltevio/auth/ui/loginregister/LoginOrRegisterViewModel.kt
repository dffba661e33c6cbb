/*
 * Owns the screen's store and wires it to the fragment. States flow to the view, labels go to
 * view.onLabel, and view events are mapped into store intents. The store is created once in the
 * constructor and disposed in onCleared, so each recreated view only has to call onViewCreated to
 * rebind. Login and register clicks skip the event flow and go straight to store.accept.
 */
package com.jaltevio.auth.ui.loginregister

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.Intent
import kotlinx.coroutines.flow.map

internal class LoginOrRegisterViewModel(loginOrRegisterExecutor: LoginOrRegisterExecutor) : ViewModel() {

    /**
     * LoggingStoreFactory wraps DefaultStoreFactory so the store's intents, states and labels are
     * logged.
     */
    private val store: LoginOrRegisterStore = LoginOrRegisterFeature(
        // store factory
        LoggingStoreFactory(DefaultStoreFactory()),
        loginOrRegisterExecutor
    ).createStore()

    /**
     * With CREATE_DESTROY, the bindings start when the lifecycle is created and stop when it is
     * destroyed, so a destroyed view stops feeding intents to the store and receiving states from
     * it.
     */
    fun onViewCreated(view: LoginOrRegisterFragment, lifecycle: Lifecycle) {
        // HIGHLIGHT: Store bindings
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            // HIGHLIGHT: State binding
            store.states bindTo view

            store.labels bindTo { view.onLabel(it) }

            // HIGHLIGHT: Intent binding
            view.events.map { mapper(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here, not in the view bindings, keeps the store alive across view recreation
        // until the ViewModel itself is cleared.
        this.store.dispose()
    }

    /**
     * These intents carry no data, so they are sent directly, unlike social clicks, which arrive
     * through the mapped events flow.
     */
    fun onLoginClicked() {
        store.accept(Intent.LoginClicked)
    }

    fun onRegisterClicked() {
        store.accept(Intent.RegisterClicked)
    }

    // HIGHLIGHT: Transformation of incoming UI events (intents) into Store's Intent
    private val mapper: (LoginOrRegisterIntent) -> Intent = {
        when (it) {
            is LoginOrRegisterIntent.SocialButtonClicked -> Intent.SocialButtonClicked(
                socialNetwork = it.socialNetwork,
                loginActivityRepository = it.loginActivityRepository
            )
            is LoginOrRegisterIntent.SetupSocialLogin -> Intent.ObserveSocialLogin(it.ssoEventOrigin)
        }
    }
}
