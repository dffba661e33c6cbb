/*
 * Reducer messages for AccountCreatedStore; the factory's reducer maps each one to a single state,
 * with Reset going back to Idle.
 */
package com.jaltevio.auth.ui.accountcreated

import com.jaltevio.domain.model.auth.AuthException

sealed class AccountCreatedAction {
    data class Error(val authException: AuthException) : AccountCreatedAction()
    object Completed : AccountCreatedAction()
    object Reset : AccountCreatedAction()
}
