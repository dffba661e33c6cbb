/*
 * Receives two kinds of authentication events: an SSO event with its user and origin, and errors.
 */
package app.auth4

import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo

interface AuthEventListener {
    fun onSsoEvent(
        user: UserInfo,
        origin: SsoEventOrigin
    )

    fun onAuthError(error: AuthException)
}
