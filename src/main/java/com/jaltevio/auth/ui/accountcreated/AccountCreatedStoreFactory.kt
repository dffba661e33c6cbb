/*
 * Builds AccountCreatedStore by creating an MVIKotlin store and wrapping it so it exposes that
 * interface. The store has a fixed name, starts Idle, has no bootstrapper and uses the injected
 * executor. The private reducer turns each AccountCreatedAction message into the next state.
 */
package com.jaltevio.auth.ui.accountcreated

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory


class AccountCreatedStoreFactory(
    private val storeFactory: StoreFactory,
    val accountCreatedExecutor: AccountCreatedExecutor
) {

    /**
     * Each call creates a new store, but the lambda returns the same executor instance, so stores
     * built by one factory share it.
     */
    fun createStore(): AccountCreatedStore {
        return AccountCreatedStoreImpl(
            // autoInit is left at the store factory's default
            storeFactory.create(
                name = "AccountCreatedStore",
                initialState = AccountCreatedStore.State.Idle,
                bootstrapper = null,
                executorFactory = { accountCreatedExecutor },
                reducer = AccountCreatedReducer
            )
        )
    }

    /**
     * Delegation adapts the generic Store from storeFactory.create to the AccountCreatedStore
     * interface without adding behaviour.
     */
    private class AccountCreatedStoreImpl(
        private val store: Store<
            AccountCreatedStore.Intent,
            AccountCreatedStore.State,
            AccountCreatedStore.Label
        >
    ) :
        AccountCreatedStore, Store<
            AccountCreatedStore.Intent,
            AccountCreatedStore.State,
            AccountCreatedStore.Label
            > by store

    private object AccountCreatedReducer :
        Reducer<AccountCreatedStore.State, AccountCreatedAction> {

        /**
         * Ignores the current state, so the result depends only on the message: for example,
         * Error(e) received while Completed yields State.Error(e).
         */
        override fun AccountCreatedStore.State.reduce(msg: AccountCreatedAction): AccountCreatedStore.State {
            return when (msg) {
                is AccountCreatedAction.Error -> AccountCreatedStore.State.Error(msg.authException)
                is AccountCreatedAction.Completed -> AccountCreatedStore.State.Completed
                is AccountCreatedAction.Reset -> AccountCreatedStore.State.Idle
            }
        }
    }
}
