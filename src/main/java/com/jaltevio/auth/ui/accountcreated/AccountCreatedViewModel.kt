package com.jaltevio.auth.ui.accountcreated

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import kotlinx.coroutines.flow.map

class AccountCreatedViewModel(
    accountCreatedExecutor: AccountCreatedExecutor,
) : ViewModel() {
    private val store =
        AccountCreatedStoreFactory(
            j0.d_2(k0.b()),
            accountCreatedExecutor,
        ).createStore()

    fun bind(
        view: AccountCreatedFragment,
        lifecycle: Lifecycle,
    ) {
        // Bindings start on create and stop on destroy of the given lifecycle, so a recreated
        // fragment binds again to the same store.
        h0.a_2.c(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            // Store states to the view, labels to the fragment, mapped view events to the store
            b(h0.g_2.b(store), view)
            c(h0.g_2.a(store)) { view.handleSideEffect(it) }
            a(h0.h_2.a(view).map(mapper), store)
        }
    }

    /**
     * Every UI event maps to exactly one store intent; Restart becomes ClearAndRestart.
     */
    private val mapper: (AccountCreatedUiEvent) -> AccountCreatedStore.Intent = {
        when (it) {
            is AccountCreatedUiEvent.ResendRequested -> AccountCreatedStore.Intent.Resend(it.email)
            AccountCreatedUiEvent.Continue -> AccountCreatedStore.Intent.Continue
            AccountCreatedUiEvent.AutoContinue -> AccountCreatedStore.Intent.ClearAndRestart
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store is owned by this ViewModel, so it is disposed only when the ViewModel is
        // cleared, not when a fragment view is destroyed.
        store.dispose()
    }
}
