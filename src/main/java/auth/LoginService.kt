package auth

import app.auth3.LoginData2
import app.auth3.SsoProvider
import com.jaltevio.domain.model.auth.LoginParams
import result.Result

/**
 * Login reports failure as a Result error instead of throwing.
 */
interface LoginService {
   suspend fun login(loginParams: LoginParams): Result<LoginData2, Throwable>
   fun setSessionListener(sessionProvider: SsoProvider)
}
