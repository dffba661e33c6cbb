/*
 * Defines a sealed outcome type with a single case, Idle.
 */
package com.jaltevio.auth.ui.deleteaccount

sealed class DeleteAccountOutcome {
    object Idle : DeleteAccountOutcome()
}
