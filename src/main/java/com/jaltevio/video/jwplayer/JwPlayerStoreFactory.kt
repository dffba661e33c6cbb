/*
 * Builds the JwPlayerStore by wrapping an MVIKotlin store made by the injected StoreFactory, with
 * the shared executor, a bootstrapper and a reducer. Intents, state, labels, init and dispose
 * calls go straight to that inner store. The bootstrapper dispatches Initialize when the store
 * starts, and the reducer moves state from Idle to Initializing when it receives a license.
 */
package com.jaltevio.video.jwplayer

import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

class JwPlayerStoreFactory constructor(
    private val storeFactory: StoreFactory,
    val jwPlayerExecutor: JwPlayerExecutor
) {

  /**
   * Each call builds a new store, but all of them reuse the same executor instance, because
   * executorFactory returns factory.jwPlayerExecutor rather than creating one.
   */
  fun createStore(): JwPlayerStore = JwPlayerStoreImpl(this)

  // Dispatches the initialization action when the store starts
  private class SetupAction : CoroutineBootstrapper<JwPlayerAction>() {
    override fun invoke() {
      dispatch(JwPlayerAction.Initialize)
    }
  }

  private class JwPlayerStoreImpl constructor(factory: JwPlayerStoreFactory) :
      JwPlayerStore {

    private val store = factory.storeFactory.create("JwPlayerStore",
        initialState = JwPlayerStore.State.Idle,
        bootstrapper = SetupAction(),
        executorFactory = { factory.jwPlayerExecutor },
        reducer = StateReducer
    )

    override fun states(observer: Observer<JwPlayerStore.State>): Disposable =
        store.states(observer)

    override fun labels(observer: Observer<JwPlayerStore.Label>): Disposable =
        store.labels(observer)

    override val state get() = store.state

    override val isDisposed get() = store.isDisposed

    override fun init() {
      store.init()
    }

    override fun dispose() {
      store.dispose()
    }

    override fun accept(intent: JwPlayerStore.Intent) {
      store.accept(intent)
    }
  }

  private object StateReducer : Reducer<JwPlayerStore.State, LicenseEvent> {
    /**
     * The previous state is ignored, so either Idle or Initializing becomes Initializing with the
     * new license.
     */
    override fun JwPlayerStore.State.reduce(msg: LicenseEvent): JwPlayerStore.State = when (msg) {
      is LicenseEvent.SetupPlayer -> JwPlayerStore.State.Initializing(msg.license)
    }
  }
}
