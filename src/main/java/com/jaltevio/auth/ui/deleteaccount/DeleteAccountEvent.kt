/*
 * Actions of the delete-account dialog: confirm deletion for the given user, or dismiss it.
 */
package com.jaltevio.auth.ui.deleteaccount

import com.jaltevio.domain.model.auth.UserInfo

sealed class DeleteAccountEvent {
    data class Confirm(val userInfo: UserInfo) : DeleteAccountEvent()
    object Dismiss : DeleteAccountEvent()
}
