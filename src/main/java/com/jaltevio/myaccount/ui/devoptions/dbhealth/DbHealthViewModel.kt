/*
 * Owns the DB health store for the life of the view model and connects it to a fragment each time
 * that fragment's view is created. Store state flows to the fragment's render and labels to
 * handleSideEffect. View events are mapped to intents and passed to the store's accept. The store
 * is disposed only when the view model is cleared.
 */
package com.jaltevio.myaccount.ui.devoptions.dbhealth

import androidx.lifecycle.ViewModel
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import app.store.effectFlow
import app.store.stateFlow
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthFragment.DbHealthEvent
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthContract.DbHealthIntent
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import store.DefaultStoreFactory

class DbHealthViewModel @Inject constructor(dbHealthExecutor: DbHealthExecutor) : ViewModel() {

    private val store = DbHealthStoreFactory(
        storeFactory = DefaultStoreFactory(), dbHealthExecutor = dbHealthExecutor
    ).createStore()

    // Maps the view's events to store intents
    private val eventMapper: DbHealthEvent.() -> DbHealthIntent = {
        when (this) {
            DbHealthEvent.Refresh -> DbHealthIntent.RefreshIntent
            DbHealthEvent.Clear -> DbHealthIntent.CleanDbIntent
            is DbHealthEvent.ShareClicked -> DbHealthIntent.ShareClicked(dbHealthRows = dbHealthRows)
        }
    }

    fun onViewCreated(view: DbHealthFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY starts these bindings when the given lifecycle is created and stops them
        // when it is destroyed, so a recreated view binds afresh to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.stateFlow() bindTo view
            store.effectFlow() bindTo { view.handleSideEffect(it) }
            view.events.map { eventMapper(it) } bindTo { store.accept(it) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposal happens only here, because the store outlives each bound view.
        store.dispose()
    }
}
