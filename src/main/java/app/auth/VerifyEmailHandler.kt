package app.auth

import app.auth2.UserInfoMapper2
import app.auth3.LoginData
import auth.AccessToken2
import auth.RefreshToken
import result.Err
import result.Ok
import com.github.michaelbull.result.Result
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.response.VerifyEmailResponse
import com.jaltevio.domain.model.auth.AuthException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Turns a successful verification into login data: both tokens plus a profile mapped for the given
 * publication.
 */
class VerifyEmailHandler(
    private val publicationName: String,
    private val continuation: Continuation<Result<LoginData, AuthException>>,
    private val accessor: AuthAccessor,
) : AsyncHandler<VerifyEmailResponse> {

    override fun onSuccess(response: VerifyEmailResponse) {
        // Assumes response.data is present; the tokens are wrapped in typed holders before storage
        // by verifyAccountByEmail.
        val accessToken = AccessToken2(response.data.accessToken)
        val refreshToken = RefreshToken(response.data.refreshToken)
        val info = UserInfoMapper2.toUserInfo(
            userProfile = response.data.profile,
            publicationName = publicationName
        )
        continuation.resume(Ok(LoginData(accessToken, refreshToken, info)))
    }

    override fun onFailure(error: Throwable, errorcode: String) {
        continuation.resume(Err(accessor.errorMapper.mapToAuthException(error)))
    }
}
