// Stands for the states/labels Flow extensions of MVIKotlin (com.arkivanov.mvikotlin.extensions.coroutines.StoreExtKt)
// under the minified name h0.g_2 (b = states, a = labels), read from a store.
package h0

import com.arkivanov.mvikotlin.core.rx.observer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object g_2 {
    fun <State : Any> b(store: com.arkivanov.mvikotlin.core.store.Store<*, State, *>): Flow<State> = flowOf { store.states(it) }
    fun <Label : Any> a(store: com.arkivanov.mvikotlin.core.store.Store<*, *, Label>): Flow<Label> = flowOf { store.labels(it) }

    private fun <T : Any> flowOf(subscribe: (com.arkivanov.mvikotlin.core.rx.Observer<T>) -> com.arkivanov.mvikotlin.core.rx.Disposable): Flow<T> = callbackFlow {
        val disposable = subscribe(observer(onComplete = { channel.close() }, onNext = { trySend(it) }))
        awaitClose { disposable.dispose() }
    }
}
