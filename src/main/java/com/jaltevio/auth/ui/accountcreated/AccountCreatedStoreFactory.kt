package com.jaltevio.auth.ui.accountcreated

import e0.c_2
import e0.d_2
import e0.g_2

class AccountCreatedStoreFactory(
    private val storeFactory: g_2,
    val accountCreatedExecutor: AccountCreatedExecutor
) {

    /**
     * Each call builds a new store starting in Idle. The lambda returns the same executor field,
     * so repeated calls share one executor instance.
     */
    fun createStore(): AccountCreatedStore {
        return AccountCreatedStoreImpl(
            // Default-argument helper of the store factory; mask 2 leaves the second argument at its default
            g_2.b.a(
                storeFactory,
                "AccountCreatedStore",
                false,
                AccountCreatedStore.AccountCreatedState.Idle,
                null,
                { accountCreatedExecutor },
                AccountCreatedReducer,
                2,
                null
            )
        )
    }

    /**
     * Satisfies AccountCreatedStore by delegating every member to the built instance.
     */
    private class AccountCreatedStoreImpl(
        private val store: d_2<
            AccountCreatedStore.AccountCreatedIntent,
            AccountCreatedStore.AccountCreatedState,
            AccountCreatedStore.AccountCreatedLabel
        >
    ) :
        AccountCreatedStore, d_2<
            AccountCreatedStore.AccountCreatedIntent,
            AccountCreatedStore.AccountCreatedState,
            AccountCreatedStore.AccountCreatedLabel
            > by store

    private object AccountCreatedReducer :
        c_2<AccountCreatedStore.AccountCreatedState, AccountCreatedAction> {

        /**
         * The current state is ignored, so each action alone picks the next state: Error after
         * Completed still yields Error, and Reset always returns Idle.
         */
        override fun AccountCreatedStore.AccountCreatedState.a(msg: AccountCreatedAction): AccountCreatedStore.AccountCreatedState {
            return when (msg) {
                is AccountCreatedAction.Error -> AccountCreatedStore.AccountCreatedState.Error(msg.authException)
                is AccountCreatedAction.Completed -> AccountCreatedStore.AccountCreatedState.Completed
                is AccountCreatedAction.Reset -> AccountCreatedStore.AccountCreatedState.Idle
            }
        }
    }
}
