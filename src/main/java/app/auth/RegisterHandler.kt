/*
 * Resumes the suspended register call when the SDK finishes registering. On success the UserInfo
 * is built by the accessor's registerMapper from the submitted registration body, not from the SDK
 * response. On failure the raw error is passed on.
 */
package app.auth

import app.auth.model.RegistrationBody
import result.Err
import result.Ok
import result.Result
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.response.register.RegisterResponse
import com.jaltevio.domain.model.auth.UserInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class RegisterHandler(
    private val accessor: AuthAccessor,
    private val registrationBody: RegistrationBody,
    private val continuation: Continuation<Result<UserInfo, Throwable>>
) : AsyncHandler<RegisterResponse> {

    override fun onSuccess(data: RegisterResponse) {
        // The RegisterResponse itself is not read, so the returned user reflects only the data
        // that was sent.
        val userInfo = accessor.registerMapper.toUserInfo(registrationBody)
        continuation.resume(Ok(userInfo))
    }
    override fun onFailure(error: Throwable, errorcode: String) {
        // The raw SDK error is handed on; updateFields maps it once, as it does the SOTT's errors.
        continuation.resume(Err(error))
    }
}
