/*
 * Declares a suspending login from parameters to login data, and registration of an SSO provider
 * as session listener.
 */
package auth

import app.auth3.LoginData
import app.auth3.SsoProvider
import com.jaltevio.domain.model.auth.LoginParams
import result.Result

interface LoginService {
   suspend fun login2(loginParams: LoginParams): Result<LoginData, Throwable>
   fun setSessionListener(sessionProvider: SsoProvider)
}
