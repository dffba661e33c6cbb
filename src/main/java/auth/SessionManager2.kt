/*
 * Declares the session contract: storing and refreshing tokens, fetching, validating and saving
 * the signed-in user, handling SSO results, and signing out. Session state is offered both as
 * suspending streams and as plain getters such as getUserResult, isLoggedIn and getToken. A
 * pending SSO notice can be read and then cleared.
 */
package auth

import app.auth3.ConsentForms
import app.auth3.SsoState
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import kotlinx.coroutines.flow.f0_2
import kotlinx.coroutines.flow.f_2
import result.Result

interface SessionManager2 {
   suspend fun getSessionFlow(): f0_2<Result<UserInfo, Throwable>>
   suspend fun observeSession(): f_2<SsoState?>
   suspend fun applyUserResult(userInfoResult: Result<UserInfo, Throwable>)
   suspend fun storeTokens(accessToken: String, refreshToken: String)
   suspend fun refreshSession()
   suspend fun saveUser(userInfo: UserInfo)
   suspend fun handleSsoResult(
      result: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin
   )

   suspend fun fetchUser(token: String): Result<UserInfo, Throwable>
   suspend fun updateSessionUser(userInfo: UserInfo)
   suspend fun fetchAccountType(): Result<ConsentForms, Throwable>
   suspend fun signOut()
   fun getUserResult(): Result<UserInfo, Throwable>
   suspend fun validateToken(accessToken: String): Result<UserInfo, Throwable>
   fun isLoggedIn(): Boolean
   fun isRefreshing(): Boolean
   fun getToken(): String
   fun onSessionExpired()
   fun clearSession()
   /**
    * Returns the origin as a nullable string, not as the SsoEventOrigin that handleSsoResult
    * receives.
    */
   fun getSsoOrigin(): String?
   fun getPendingSsoNotice(): String?
   fun clearPendingSsoNotice()
}
