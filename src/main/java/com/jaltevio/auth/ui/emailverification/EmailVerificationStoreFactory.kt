package com.jaltevio.auth.ui.emailverification

import com.jaltevio.auth.ui.emailverification.EmailVerificationStore.EmailVerificationState
import e0.c_2
import e0.d_2
import e0.g_2
import h0.e_2

internal class EmailVerificationStoreFactory(
  private val storeFactory: g_2,
  val emailVerificationExecutor: EmailVerificationExecutor,
) {

  /**
   * Each call builds a new delegating store, so every caller gets its own store and state.
   */
  fun createStore(): EmailVerificationStore {
    return DelegatingEmailVerificationStore(this)
  }

  // Forwards every store call to the store built by the injected factory.
  private class DelegatingEmailVerificationStore(factory: EmailVerificationStoreFactory) :
    EmailVerificationStore,
    d_2<EmailVerificationStore.EmailVerificationIntent, EmailVerificationStore.EmailVerificationState, Nothing> by factory.storeFactory.a(
      "EmailVerificationStore",
      initialState = EmailVerificationStore.EmailVerificationState.Idle,
      bootstrapper = InitialIntentAction(),
      executorFactory = { factory.emailVerificationExecutor },
      reducer = EmailVerificationReducer,
    )

  /**
   * Emits Start as the first action, before any intent arrives from the view.
   */
  private class InitialIntentAction : e_2<EmailVerificationAction>() {

    override fun invoke() {
      b(EmailVerificationAction.Start)
    }
  }

  /**
   * The when has no else branch, so adding a message subtype fails to compile until it is mapped
   * here.
   */
  private object EmailVerificationReducer : c_2<EmailVerificationState, EmailVerificationMessage> {

    override fun EmailVerificationState.a(msg: EmailVerificationMessage): EmailVerificationState {
      return when (msg) {
        // Start moves the state to Loading; only a MessageResult produces a Result state.
        EmailVerificationMessage.Start -> EmailVerificationState.Loading
        is EmailVerificationMessage.MessageResult.Failure -> EmailVerificationState.Result.Failure(msg.authException)
        EmailVerificationMessage.MessageResult.Success -> EmailVerificationState.Result.Success
      }
    }
  }
}
