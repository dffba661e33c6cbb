/*
 * Builds the MVIKotlin store behind the account screen. `createStore` wraps a store made by the
 * injected `StoreFactory`, which starts in `Loading`, runs a bootstrapper that sends `Initial`,
 * and uses the injected executor and a fixed reducer. The executor turns actions and events into
 * `MyAccountMsg` values. The reducer turns each message into a complete `Show` state. The four
 * message kinds differ only in the auth state they produce; dev mode, notifications and version
 * always come from the message's settings.
 */
package com.jaltevio.myaccount.ui.myaccount

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

/**
 * `myAccountExecutor` is public because the store is given `factory::myAccountExecutor` as its
 * executor factory. Every call to that reference returns this one held instance.
 */
class MyAccountStoreFactory(
    private val storeFactory: StoreFactory,
    val myAccountExecutor: MyAccountExecutor,
) {
    /**
     * Each call builds a new store, but every store built by the same factory shares one executor
     * instance.
     */
    fun createStore(): MyAccountContract {
        return MyAccountStoreImpl(this)
    }

    /**
     * The store runs this at init, so the executor receives `Initial` before any event sent from
     * the UI.
     */
    private class InitAction : CoroutineBootstrapper<MyAccountAction>() {
        override fun invoke() {
            dispatch(MyAccountAction.Initial)
        }
    }


    /**
     * The receiver state is never read, so each message replaces the whole state and nothing from
     * the earlier state carries over.
     */
    private object MyAccountReducer : Reducer<MyAccountContract.State, MyAccountMsg> {
        override fun MyAccountContract.State.reduce(msg: MyAccountMsg): MyAccountContract.State {
            return when (msg) {
                is MyAccountMsg.Loaded -> {
                    MyAccountContract.State.Show(
                        authState = MyAccountContract.State.AuthState.Logged(
                            userInfo = msg.userInfo
                        ),
                        devMode = if (msg.settings.devMode) {
                            MyAccountContract.State.DevMode.ShowDevMode(
                                apiEndPoint = msg.settings.appInfo.baseUrl
                            )
                        } else {
                            MyAccountContract.State.DevMode.Hidden
                        },
                        isNotificationsEnabled = msg.settings.notificationsEnabled,
                        versionName = msg.settings.appInfo.versionName
                    )
                }

                is MyAccountMsg.LoggedOut -> {
                    // `LoggedOut` carries no user info, so the auth state has no user attached.
                    MyAccountContract.State.Show(
                        authState = MyAccountContract.State.AuthState.Unauthenticated,
                        devMode = if (msg.settings.devMode) {
                            MyAccountContract.State.DevMode.ShowDevMode(
                                apiEndPoint = msg.settings.appInfo.baseUrl
                            )
                        } else {
                            MyAccountContract.State.DevMode.Hidden
                        },
                        isNotificationsEnabled = msg.settings.notificationsEnabled,
                        versionName = msg.settings.appInfo.versionName
                    )
                }

                is MyAccountMsg.Unverified -> {
                    // The user info is kept so an unverified account can still show its details.
                    MyAccountContract.State.Show(
                        authState = MyAccountContract.State.AuthState.UnVerified(
                            userInfo = msg.userInfo
                        ),
                        devMode = if (msg.settings.devMode) {
                            MyAccountContract.State.DevMode.ShowDevMode(
                                apiEndPoint = msg.settings.appInfo.baseUrl
                            )
                        } else {
                            MyAccountContract.State.DevMode.Hidden
                        },
                        isNotificationsEnabled = msg.settings.notificationsEnabled,
                        versionName = msg.settings.appInfo.versionName
                    )
                }

                is MyAccountMsg.Initialised -> {
                    // Settings can be shown before the auth result is known, because `Initialised`
                    // yields `AuthState.Initial`.
                    MyAccountContract.State.Show(
                        authState = MyAccountContract.State.AuthState.Initial,
                        devMode = if (msg.settings.devMode) {
                            MyAccountContract.State.DevMode.ShowDevMode(
                                apiEndPoint = msg.settings.appInfo.baseUrl
                            )
                        } else {
                            MyAccountContract.State.DevMode.Hidden
                        },
                        isNotificationsEnabled = msg.settings.notificationsEnabled,
                        versionName = msg.settings.appInfo.versionName
                    )
                }
            }
        }
    }

    /**
     * Every `Store` member is delegated to the created store, so this class only adds the
     * `MyAccountContract` type. The state stays `Loading` until the first message is reduced.
     */
    private class MyAccountStoreImpl(factory: MyAccountStoreFactory) : MyAccountContract,
        Store<MyAccountContract.Event, MyAccountContract.State, MyAccountContract.Effect> by (
            factory.storeFactory.create(
                name = "MyAccountStore",
                initialState = MyAccountContract.State.Loading,
                bootstrapper = InitAction(),
                executorFactory = factory::myAccountExecutor,
                reducer = MyAccountReducer,
            )
        )
}
