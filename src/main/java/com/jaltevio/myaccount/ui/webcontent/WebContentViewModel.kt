/*
 * Owns a WebContentStore for the lifetime of the ViewModel and wires it to the fragment.
 * onViewCreated binds store states to the view, labels to handleSideEffect, and mapped view events
 * back into the store. The given lifecycle starts this binding on create and stops it on destroy.
 * setupScreen sends an intent directly, and onCleared disposes the store.
 */
package com.jaltevio.myaccount.ui.webcontent

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.jaltevio.navigation.model.WebContentType
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.flow.map

class WebContentViewModel(webContentExecutor: WebContentExecutor) : ViewModel() {

    /**
     * Created once per ViewModel, so the store and its state outlive a recreated fragment view;
     * LoggingStoreFactory wraps DefaultStoreFactory to log store activity.
     */
    private val store = WebContentStoreProvider(
        storeFactory = LoggingStoreFactory(DefaultStoreFactory()),
        webContentExecutor = webContentExecutor
    ).createStore()

    private val intentMapper: (WebContentViewEvent) -> WebContentStore.Intent = {
        when (it) {
            WebContentViewEvent.BackClicked -> WebContentStore.Intent.Back
            WebContentViewEvent.CloseClicked -> WebContentStore.Intent.Close
            WebContentViewEvent.ContactUsClicked -> WebContentStore.Intent.ContactUs
            is WebContentViewEvent.SetupScreen -> WebContentStore.Intent.SetupScreen(it.policyType)
        }
    }

    fun onViewCreated(view: WebContentFragment, lifecycle: Lifecycle) {

        // Each new view gets a fresh binding on create that is dropped on destroy, so a destroyed
        // view is no longer fed states or labels.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { label ->
                view.handleSideEffect(label)
            }

            view.events.map { intentMapper(it) } bindTo store
        }
    }

    /**
     * Goes straight to the store: the view's events flow is collected only after the view is
     * created, so an event sent from onViewCreated would be lost.
     */
    fun setupScreen(webContentType: WebContentType) = store.accept(WebContentStore.Intent.SetupScreen(webContentType))

    override fun onCleared() {
        super.onCleared()
        // The store ends only here, when the ViewModel is cleared, not when a view is destroyed.
        store.dispose()
    }
}
