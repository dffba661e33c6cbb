package com.jaltevio.discover.ui.discover

class DiscoverStoreFactory(
    private val storeFactory: e0.g_2,
    val discoverExecutor: DiscoverExecutor
) {
    /**
     * Every store from this factory shares the same discoverExecutor instance, because
     * executorFactory returns the field instead of building a new executor.
     */
    fun createStore(): DiscoverStore =
        object : DiscoverStore, e0.d_2<DiscoverStore.Intent2, DiscoverStore.State, DiscoverStore.Label> by
            storeFactory.a<DiscoverStore.Intent2, DiscoverAction, DiscoverResult, DiscoverStore.State, DiscoverStore.Label>(
                name = "DiscoverStore",
                initialState = DiscoverStore.State.Initial,
                bootstrapper = DiscoverBootstrapper(),
                executorFactory = { discoverExecutor },
                reducer = DiscoverReducer
            ) {}

    private class DiscoverBootstrapper : h0.e_2<DiscoverAction>() {
        override fun invoke() {
            b(DiscoverAction.Start)
        }
    }

    /**
     * The reducer ignores the previous state. Each result replaces the state completely, so an
     * Error is cleared by the next Show.
     */
    private object DiscoverReducer : e0.c_2<DiscoverStore.State, DiscoverResult> {
        override fun DiscoverStore.State.a(msg: DiscoverResult): DiscoverStore.State =
            when (msg) {
                is DiscoverResult.Show -> DiscoverStore.State.Show(msg.discoverItems)
                is DiscoverResult.LoadFailed -> DiscoverStore.State.Error(msg.t)
            }
    }
}
