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
                AccountCreatedStore.State.Idle,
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
            AccountCreatedStore.Intent,
            AccountCreatedStore.State,
            AccountCreatedStore.Label
        >
    ) :
        AccountCreatedStore, d_2<
            AccountCreatedStore.Intent,
            AccountCreatedStore.State,
            AccountCreatedStore.Label
            > by store

    private object AccountCreatedReducer :
        c_2<AccountCreatedStore.State, AccountCreatedAction> {

        /**
         * The current state is ignored, so each action alone picks the next state: Error after
         * Completed still yields Error, and Reset always returns Idle.
         */
        override fun AccountCreatedStore.State.a(msg: AccountCreatedAction): AccountCreatedStore.State {
            return when (msg) {
                is AccountCreatedAction.Error -> AccountCreatedStore.State.Error(msg.authException)
                is AccountCreatedAction.Completed -> AccountCreatedStore.State.Completed
                is AccountCreatedAction.Reset -> AccountCreatedStore.State.Idle
            }
        }
    }
}
