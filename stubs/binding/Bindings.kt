// Stands for MVIKotlin's coroutine bindings (com.arkivanov.mvikotlin.extensions.coroutines: bind,
// BindingsBuilder.bindTo (as Bindings.bindState/bindEvents), Store.states, ViewEvents.events) under the names binding.bind, bindState,
// bindEvents, storeStates and eventsOf.
package binding

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlinx.coroutines.flow.Flow

fun bind(lifecycle: Lifecycle, mode: BinderLifecycleMode, builder: Bindings.() -> Unit) =
    com.arkivanov.mvikotlin.extensions.coroutines.bind(lifecycle, mode) { Bindings(this).builder() }

class Bindings(private val builder: BindingsBuilder) {
    fun <T : Any> bindState(states: Flow<T>, view: ViewRenderer<T>) = with(builder) { states bindTo view }

    fun <T : Any> bindEvents(events: Flow<T>, store: com.arkivanov.mvikotlin.core.store.Store<T, *, *>) = with(builder) { events bindTo { store.accept(it) } }
}

fun <S : Any> com.arkivanov.mvikotlin.core.store.Store<*, S, *>.storeStates(): Flow<S> = states

fun <E : Any> ViewEvents<E>.eventsOf(): Flow<E> = events
