// Stands for MVIKotlin's com.arkivanov.mvikotlin.extensions.coroutines.bind (BindingsBuilder: flow bindTo view,
// consumer or store) and its Store.states / Store.labels flows, under the names app.store.bind, stateFlow and
// effectFlow, for the first commit's own app.mvi store.
package app.store

import app.mvi.Mvi
import app.observable.Observer2
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun Lifecycle.bind(mode: BinderLifecycleMode, builder: MviBindings.() -> Unit): Binder =
    com.arkivanov.mvikotlin.extensions.coroutines.bind(this, mode) { MviBindings(this).builder() }

class MviBindings(private val builder: BindingsBuilder) {
    fun <T : Any> states(flow: Flow<T>, view: ViewRenderer<T>) = with(builder) { flow bindTo view }
    fun <T> effects(flow: Flow<T>, consumer: suspend (T) -> Unit) = with(builder) { flow bindTo consumer }
    fun <T : Any> intents(flow: Flow<T>, store: Mvi<T, *, *>) = with(builder) { flow bindTo { store.accept(it) } }
}

fun <S : Any> Mvi<*, S, *>.stateFlow(): Flow<S> = callbackFlow {
    val disposable = observeState(observer { trySend(it) })
    awaitClose { disposable.dispose() }
}

fun <L : Any> Mvi<*, *, L>.effectFlow(): Flow<L> = callbackFlow {
    val disposable = observeLabels(observer { trySend(it) })
    awaitClose { disposable.dispose() }
}

private fun <T> observer(block: (T) -> Unit) = object : Observer2<T> {
    override fun onNext(value: T) = block(value)
    // Completion is ignored here, so stateFlow and effectFlow never end when the store completes;
    // MVIKotlin's states and labels flows close their channel then.
    override fun onComplete() {}
}
