/*
 * Creates the verification store once per view model, with logging wrapped around the default
 * store factory, and disposes it when the view model is cleared.
 */
package com.jaltevio.auth.ui.emailverification

import androidx.lifecycle.ViewModel
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

/**
 * Owns the verification store, so a recreated view neither verifies the token again nor loses the result.
 */
internal class EmailVerificationViewModel(emailVerificationExecutor: EmailVerificationExecutor) : ViewModel() {

    val store = EmailVerificationStoreFactory(LoggingStoreFactory(DefaultStoreFactory()), emailVerificationExecutor).createStore()

    override fun onCleared() {
        super.onCleared()
        store.dispose()
    }
}
