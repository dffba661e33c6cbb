// Stands for MVIKotlin's Store.states / Store.labels flows (extensions-coroutines) under the name store.StoreBindings.
package store

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.Flow

object StoreBindings {
    fun <S : Any> statesOf(store: Store<*, S, *>): Flow<S> = store.states
    fun <L : Any> labelsOf(store: Store<*, *, L>): Flow<L> = store.labels
}
