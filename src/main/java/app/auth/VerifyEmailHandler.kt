/*
 * Resumes verifyEmail with login data built from the verification response. On success, the access
 * and refresh tokens are wrapped in their types, and the profile is mapped to UserInfo with the
 * publication name passed in at construction. Failures are mapped to AuthException.
 */
package app.auth

import app.auth2.UserInfoMapper2
import app.auth3.LoginData
import auth.AccessToken
import auth.RefreshToken
import result.Err
import result.Ok
import result.Result
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.response.VerifyEmailResponse
import com.jaltevio.domain.model.auth.AuthException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class VerifyEmailHandler(
    private val publicationName: String,
    private val continuation: Continuation<Result<LoginData, AuthException>>,
    private val accessor: AuthAccessor,
) : AsyncHandler<VerifyEmailResponse> {

    override fun onSuccess(response: VerifyEmailResponse) {
        val accessToken = AccessToken(response.data.accessToken)
        val refreshToken = RefreshToken(response.data.refreshToken)
        // The user is built from the profile in the response, unlike registration, which uses the
        // submitted body. Storing the tokens and the user is left to verifyEmail.
        val info = UserInfoMapper2.toUserInfo(
            profile = response.data.profile,
            publicationName = publicationName
        )
        continuation.resume(Ok(LoginData(accessToken, refreshToken, info)))
    }

    override fun onFailure(error: Throwable, errorcode: String) {
        continuation.resume(Err(accessor.errorMapper.mapToAuthException(error)))
    }
}
