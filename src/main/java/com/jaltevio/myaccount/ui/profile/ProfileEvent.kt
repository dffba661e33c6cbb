/*
 * Profile screen events: idle, an email-us click carrying its content, and a deleted account with
 * its user info.
 */
package com.jaltevio.myaccount.ui.profile

import com.jaltevio.domain.model.auth.UserInfo

sealed class ProfileEvent {
    object Idle : ProfileEvent()

    data class EmailUsButtonClicked(
        val emailContent: EmailContent
    ) : ProfileEvent()

    data class AccountDeleted(val userInfo: UserInfo) : ProfileEvent()
}
