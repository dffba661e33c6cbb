package com.jaltevio.auth.ui.accountcreated

/**
 * Separate from AccountCreatedStore.Intent: AutoContinue has no same-named intent.
 */
sealed class AccountCreatedUiEvent {
    data class ResendRequested(val email: String) : AccountCreatedUiEvent()
    object Continue : AccountCreatedUiEvent()
    object AutoContinue : AccountCreatedUiEvent()
}
