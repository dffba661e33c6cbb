/*
 * Groups an access token, a refresh token and user info in one value.
 */
package app.auth3

import auth.AccessToken
import auth.RefreshToken
import com.jaltevio.domain.model.auth.UserInfo

data class LoginData(
    val accessToken: AccessToken,
    val refreshToken: RefreshToken,
    val userInfo: UserInfo
)
