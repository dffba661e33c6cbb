/*
 * Declares account analytics: suspend sign-in and sign-out hooks that take the user and account
 * type, plain event calls keyed by AuthErrorCode, a session clear, and a suspend SSO user
 * registration. The suspend members need a coroutine caller.
 */
package analytics.contract

import app.auth3.AuthErrorCode
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo

interface AccountTracker {
    // Auth lifecycle
    suspend fun onSignedIn(
        userInfo: UserInfo,
        accountType: AccountType,
    )

    suspend fun onSignedOut(
        userInfo: UserInfo,
        accountType: AccountType,
    )

    fun clearSession()

    // Auth events
    fun trackLogin(error: AuthErrorCode)
    fun trackLogout()
    fun trackAccountUpdate(error: AuthErrorCode)
    fun trackAccountError(error: AuthErrorCode)

    // SSO
    suspend fun registerSsoUser(
        ssoUserId: String,
        userEmail: String,
        userName: String,
    )
}
