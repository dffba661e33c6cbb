// Stands for bind(lifecycle, mode) of MVIKotlin (com.arkivanov.mvikotlin.extensions.coroutines.BinderKt) under its minified name h0.a_2
// (c = bind; in the builder a, b, c = bindTo a store, a view renderer, a consumer).
package h0

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import kotlinx.coroutines.flow.Flow

object a_2 {
    fun c(lifecycle: Lifecycle, mode: com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode, builder: Builder.() -> Unit): Binder =
        bind(lifecycle, mode) { Builder(this).builder() }

    class Builder(private val bindings: BindingsBuilder) {
        fun <T : Any> a(flow: Flow<T>, store: com.arkivanov.mvikotlin.core.store.Store<T, *, *>) = with(bindings) { flow bindTo { store.accept(it) } }
        fun <T : Any> b(flow: Flow<T>, view: ViewRenderer<T>) = with(bindings) { flow bindTo view }
        fun <T> c(flow: Flow<T>, consumer: suspend (T) -> Unit) = with(bindings) { flow bindTo consumer }
    }
}
