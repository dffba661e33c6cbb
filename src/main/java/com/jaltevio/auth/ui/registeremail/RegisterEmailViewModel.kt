/*
 * Connects a RegisterEmailFragment to an MVIKotlin store that RegisterEmailStoreHolder builds
 * around the given executor. View events are mapped to Intent2 values and fed into the store,
 * store states are bound back to the view, and store labels go to the view's handleSideEffect. The
 * store lives as long as the ViewModel, while the bindings follow the lifecycle passed to bind.
 */
package com.jaltevio.auth.ui.registeremail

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

class RegisterEmailViewModel(
    registerEmailExecutor: RegisterEmailExecutor
) : ViewModel() {

    // Maps view events to store intents.
    private object IntentToStateMapper : (RegisterEmailAction) -> RegisterEmailContract.Intent2 {
        /**
         * Each action yields exactly one intent; actions that carry data pass their values, page
         * or initial values through unchanged.
         */
        override fun invoke(action: RegisterEmailAction): RegisterEmailContract.Intent2 =
            when (action) {
                RegisterEmailAction.ClickedBack ->
                    RegisterEmailContract.Intent2.Start
                RegisterEmailAction.InitValuesOnly ->
                    RegisterEmailContract.Intent2.Load
                is RegisterEmailAction.GoBack ->
                    RegisterEmailContract.Intent2.GoBack(action.values)
                is RegisterEmailAction.InitPage ->
                    RegisterEmailContract.Intent2.InitPage(action.page)
                is RegisterEmailAction.InitValues ->
                    RegisterEmailContract.Intent2.InitValues(action.initValues)
                is RegisterEmailAction.RegisterClicked ->
                    RegisterEmailContract.Intent2.RegisterClicked(action.values)
                is RegisterEmailAction.StoreValues ->
                    RegisterEmailContract.Intent2.StoreValues(action.values)
            }
    }

    /**
     * Created once per ViewModel, so store state survives fragment recreation; wrapping
     * DefaultStoreFactory in LoggingStoreFactory makes the store log its activity.
     */
    private val store =
        RegisterEmailStoreHolder(
            LoggingStoreFactory(DefaultStoreFactory()),
            registerEmailExecutor
        ).createStore()

    private val intentMapper :
        (intent: RegisterEmailAction) -> RegisterEmailContract.Intent2 =
        IntentToStateMapper

    fun bind(
        view: RegisterEmailFragment,
        lifecycle: Lifecycle
    ) {
        // With CREATE_DESTROY the bindings start when the lifecycle is created and stop when it is
        // destroyed, so a recreated fragment calls bind again against the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { sideEffect -> view.handleSideEffect(sideEffect) }
            view.events.map { intentMapper(it) } bindTo store
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store is disposed only here, not when a view lifecycle ends, because it must outlive
        // individual fragments; it must not be used after this.
        store.dispose()
    }
}
