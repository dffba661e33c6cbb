/*
 * Wires the executor, a bootstrapper and a reducer into a store built by the shared StoreFactory,
 * and exposes that store through DbHealthContract by forwarding each call. The store starts in
 * IdleState; the bootstrapper's Init action makes the executor load the first rows.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import app.mvi.Reducer
import app.mvi.StoreFactory
import app.mvi.store.Bootstrapper
import app.observable.Observer2
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthIntent
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthLabel
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthState

class DbHealthStoreFactory(
    private val storeFactory: StoreFactory,
    val dbHealthExecutor: DbHealthExecutor,
) {

    fun createStore(): DbHealthContract = DbHealthStore()

    private class DbHealthBootstrapper : Bootstrapper<DbHealthAction>() {

        override fun invoke() {
            dispatch(DbHealthAction.Init)
        }
    }

    private object DbHealthReducer : Reducer<DbHealthState, DbHealthResult> {

        /**
         * Every DbRowsResult replaces the state whole with a LoadedState, whatever came before, so
         * an empty list yields a loaded screen with no rows.
         */
        override fun DbHealthState.reduce(msg: DbHealthResult): DbHealthState {
            return when (msg) {
                is DbHealthResult.DbRowsResult -> DbHealthState.LoadedState(msg.dbHealthRows)
            }
        }
    }

    private inner class DbHealthStore : DbHealthContract {

        /**
         * The executor factory returns the same injected executor on every call, so each store
         * made by createStore shares that one executor.
         */
        private val store =
            storeFactory.create(
                name = "DbHealthStore",
                initialState = DbHealthState.IdleState,
                bootstrapper = DbHealthBootstrapper(),
                executorFactory = { dbHealthExecutor },
                reducer = DbHealthReducer
            )

        override fun observeState(observer: Observer2<in DbHealthState>) =
            store.observeState(observer)

        override fun observeLabels(observer: Observer2<in DbHealthLabel>) =
            store.observeLabels(observer)

        override fun start() = store.start()

        override fun dispose() = store.dispose()

        override fun accept(intent: DbHealthIntent) = store.accept(intent)
    }
}
