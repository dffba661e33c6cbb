/*
 * Builds the email verification store on MVIKotlin by passing a name, the initial Idle state, a
 * bootstrapper, the injected executor and a reducer to the injected StoreFactory. When the store
 * starts, the bootstrapper sends a Start action to the executor. The executor's messages then
 * reach the reducer, which turns each one into an EmailVerificationState.
 */
package com.jaltevio.auth.ui.emailverification

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.auth.ui.emailverification.EmailVerificationStore.EmailVerificationState

internal class EmailVerificationStoreFactory(
  private val storeFactory: StoreFactory,
  val emailVerificationExecutor: EmailVerificationExecutor,
) {

  /**
   * Each call builds a new store from storeFactory.create, but every store built here gets the
   * same injected executor instance.
   */
  fun createStore(): EmailVerificationStore {
    return DelegatingEmailVerificationStore(this)
  }

  // Forwards every store call to the store built by the injected factory.
  private class DelegatingEmailVerificationStore(factory: EmailVerificationStoreFactory) :
    EmailVerificationStore,
    Store<EmailVerificationStore.EmailVerificationIntent, EmailVerificationStore.EmailVerificationState, Nothing> by factory.storeFactory.create(
      "EmailVerificationStore",
      initialState = EmailVerificationStore.EmailVerificationState.Idle,
      bootstrapper = InitialIntentAction(),
      executorFactory = { factory.emailVerificationExecutor },
      reducer = EmailVerificationReducer,
    )

  /**
   * Start is an action, so it goes to the executor and not to the reducer. The state leaves Idle
   * only when the executor sends a message.
   */
  private class InitialIntentAction : CoroutineBootstrapper<EmailVerificationAction>() {

    override fun invoke() {
      dispatch(EmailVerificationAction.Start)
    }
  }

  /**
   * The current state is never read, so each message gives the same state whatever came before.
   * For example, Failure(e) always becomes Result.Failure(e) with the same exception. The when is
   * exhaustive over the sealed class, so a new message type will not compile until it is handled
   * here.
   */
  private object EmailVerificationReducer : Reducer<EmailVerificationState, EmailVerificationMessage> {

    override fun EmailVerificationState.reduce(msg: EmailVerificationMessage): EmailVerificationState {
      return when (msg) {
        EmailVerificationMessage.Start -> EmailVerificationState.Loading
        is EmailVerificationMessage.MessageResult.Failure -> EmailVerificationState.Result.Failure(msg.authException)
        EmailVerificationMessage.MessageResult.Success -> EmailVerificationState.Result.Success
      }
    }
  }
}
