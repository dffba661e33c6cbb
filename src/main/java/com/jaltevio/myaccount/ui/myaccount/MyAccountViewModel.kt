/*
 * Builds the store once per view model and binds it to each created view. States go to the
 * fragment, labels to handleSideEffect, and screen events pass through mapper into the store.
 * Disposal happens only in onCleared, so the store and its state survive view recreation.
 */
package com.jaltevio.myaccount.ui.myaccount

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.myaccount.ui.myaccount.MyAccountContract.Event
import kotlinx.coroutines.flow.map

/**
 * Owns the My Account store; each screen event becomes the store event whose effect it asks for.
 */
class MyAccountViewModel(myAccountExecutor: MyAccountExecutor) : ViewModel() {

    /**
     * Several screen events share one store event: Logout and SignOut both become Login,
     * AlreadyVerified and ScreenResumed both become Back, and RateApp and Help both become
     * Register. Payload events pass their single field on unchanged, so NotificationsToggled(true)
     * becomes SetNotificationsEnabled(true).
     */
    private val mapper: (MyAccountEvent) -> Event = { event ->
        when (event) {
            MyAccountEvent.Logout, MyAccountEvent.SignOut -> Event.Login
            MyAccountEvent.LoginOrRegister -> Event.OpenTermsAndConditions
            MyAccountEvent.SsoMoreInfo -> Event.OpenPrivacyPolicy
            MyAccountEvent.AlreadyVerified, MyAccountEvent.ScreenResumed -> Event.Back
            MyAccountEvent.DeletedAccountOpened -> Event.Dismiss
            MyAccountEvent.DeleteAccount -> Event.ViewProfile
            is MyAccountEvent.NotificationsToggled -> Event.SetNotificationsEnabled(event.isChecked)
            is MyAccountEvent.ThemeClick -> Event.OpenDarkModeDialog(event.themePrefs)
            is MyAccountEvent.ShareApp -> Event.OpenShareApp(event.message)
            MyAccountEvent.RateApp, MyAccountEvent.Help -> Event.Register
            MyAccountEvent.Privacy -> Event.Refresh
            MyAccountEvent.Terms -> Event.Logout
            MyAccountEvent.Contact -> Event.ContactSupport
            MyAccountEvent.VersionClicked -> Event.ResendVerification
            is MyAccountEvent.DevModeShown -> Event.SetDevModeEnabled(event.apiEndPoint)
        }
    }

    private val store = MyAccountStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), myAccountExecutor).createStore()

    fun onViewCreated(view: MyAccountFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY ties these bindings to the given lifecycle, so each view gets fresh
        // bindings while the one store keeps running.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo view::handleSideEffect
            view.events.map(mapper) bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
