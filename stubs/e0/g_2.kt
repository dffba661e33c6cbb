// Stands for com.arkivanov.mvikotlin.core.store.StoreFactory under its minified name e0.g_2 (a = create, b.a = create$default);
// it is also the real StoreFactory, handing create on to it.
package e0

import com.arkivanov.mvikotlin.core.store.Bootstrapper
import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory

open class g_2(val real: StoreFactory) : StoreFactory by real {
    fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> a(
        name: String? = null,
        autoInit: Boolean = true,
        initialState: State,
        bootstrapper: Bootstrapper<Action>? = null,
        executorFactory: () -> Executor<Intent, Action, State, Message, Label>,
        reducer: Reducer<State, Message>,
    ): d_2<Intent, State, Label> =
        Minified(real.create(name, autoInit, initialState, bootstrapper, executorFactory, reducer))

    object b {
        fun <Intent : Any, Action : Any, Message : Any, State : Any, Label : Any> a(
            factory: g_2, name: String?, autoInit: Boolean, initialState: State, bootstrapper: Bootstrapper<Action>?,
            executorFactory: () -> Executor<Intent, Action, State, Message, Label>, reducer: Reducer<State, Message>,
            mask: Int, marker: Any?,
        ): d_2<Intent, State, Label> = factory.a(
            if (mask and 1 != 0) null else name, if (mask and 2 != 0) true else autoInit, initialState,
            if (mask and 8 != 0) null else bootstrapper, executorFactory, reducer,
        )
    }

    private class Minified<in I : Any, out S : Any, out L : Any>(private val store: Store<I, S, L>) : d_2<I, S, L> {
        override fun accept(intent: I) = store.accept(intent)
        override fun b(observer: com.arkivanov.mvikotlin.core.rx.Observer<S>): com.arkivanov.mvikotlin.core.rx.Disposable = store.states(observer)
        override fun c(observer: com.arkivanov.mvikotlin.core.rx.Observer<L>): com.arkivanov.mvikotlin.core.rx.Disposable = store.labels(observer)
        override fun d() = store.init()
        override fun dispose() = store.dispose()
    }
}
