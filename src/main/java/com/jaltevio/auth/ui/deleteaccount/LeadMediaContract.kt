/*
 * Messages from the delete-account executor to its reducer; all but Dismiss carry the user, so the
 * result and error states still know whose account it was.
 */
package com.jaltevio.auth.ui.deleteaccount

import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo

internal sealed class LeadMediaContract {
    data class UserLoaded(val userInfo: UserInfo) : LeadMediaContract()
    data class AccountDeleted(val userInfo: UserInfo, val result: Boolean) : LeadMediaContract()
    data class DeleteFailed(val userInfo: UserInfo, val authException: AuthException) : LeadMediaContract()
    object Dismiss : LeadMediaContract()
}
