/*
 * Owns the profile store for the ViewModel's lifetime and connects it to ProfileFragment each time
 * the view is created. States and labels flow to the fragment, and fragment events are turned into
 * store intents. The store is disposed only when the ViewModel is cleared, so it outlives view
 * recreation.
 */
package com.jaltevio.myaccount.ui.profile

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.myaccount.ui.profile.ProfileFeature.ProfileIntent
import kotlinx.coroutines.flow.map

class ProfileViewModel(
    profileExecutor: ProfileExecutor
) : ViewModel() {

    /**
     * Maps each fragment event to the intent of the same name and carries over its payload; no
     * state is read.
     */
    private val reducer: (ProfileEvent) -> ProfileIntent =
        { profileEvent: ProfileEvent ->
            when (profileEvent) {
                ProfileEvent.Idle -> ProfileIntent.Idle
                is ProfileEvent.EmailUsButtonClicked -> ProfileIntent.EmailUsButtonClicked(profileEvent.emailContent)
                is ProfileEvent.AccountDeleted -> ProfileIntent.AccountDeleted(profileEvent.userInfo)
            }
        }

    /**
     * Wrapping the default factory in the logging factory logs the store's activity.
     */
    private val store =
        ProfileFeatureFactory(
            storeFactory = LoggingStoreFactory(DefaultStoreFactory()),
            profileExecutor = profileExecutor
        ).createFeature()

    /**
     * Binds [ProfileFragment] to the feature
     */
    fun onViewCreated(
        view: ProfileFragment,
        lifecycle: Lifecycle
    ) {
        // CREATE_DESTROY keeps these bindings active from the lifecycle's create to its destroy,
        // so each new view gets its own bindings.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo view::handleSideEffect
            view.events.map(reducer) bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
