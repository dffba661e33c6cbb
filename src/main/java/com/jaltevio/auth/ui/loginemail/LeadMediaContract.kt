/*
 * Messages the email login executor sends its reducer: a failure, a signed-in user, or the
 * prefilled email with the linking-redirect flag.
 */
package com.jaltevio.auth.ui.loginemail

import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo

sealed class LeadMediaContract {
    data class Failed(val exception: AuthException) : LeadMediaContract()
    data class Succeeded(val userInfo: UserInfo) : LeadMediaContract()
    data class ParamsReady(val email: String, val redirectFromLinking: Boolean) : LeadMediaContract()
}
