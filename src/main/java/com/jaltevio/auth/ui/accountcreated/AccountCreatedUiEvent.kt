package com.jaltevio.auth.ui.accountcreated

/**
 * Separate from AccountCreatedIntent: Retry and Close have no same-named intent.
 */
sealed class AccountCreatedUiEvent {
    data class ResendClicked(val email: String) : AccountCreatedUiEvent()
    object Retry : AccountCreatedUiEvent()
    object Close : AccountCreatedUiEvent()
}
