// Stands for MVIKotlin's com.arkivanov.mvikotlin.extensions.coroutines.bind and its BindingsBuilder under the name store.LifecycleBinder.
package store

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.Binder
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.extensions.coroutines.BindingsBuilder
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

object LifecycleBinder {
    fun bindLifecycle(
        lifecycle: Lifecycle,
        mode: BinderLifecycleMode,
        mainContext: CoroutineContext = Dispatchers.Main,
        builder: Bindings.() -> Unit,
    ): Binder = bind(lifecycle, mode, mainContext) { Bindings(this).builder() }

    class Bindings(private val builder: BindingsBuilder) : BindingsBuilder by builder {
        fun <T> bindLabels(flow: Flow<T>, consumer: suspend (T) -> Unit) = flow bindTo consumer
        fun <T : Any> render(flow: Flow<T>, view: ViewRenderer<T>) = flow bindTo view
        fun <T : Any> bindIntents(flow: Flow<T>, store: Store<T, *, *>) = flow bindTo store
    }
}
