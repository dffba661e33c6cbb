/*
 * Resumes requestPasswordReset. Success gives Ok(true) whatever the response holds, and failures
 * pass the raw error on for requestPasswordReset to map.
 */
package app.auth

import result.Err
import result.Ok
import result.Result
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.response.password.ForgotPasswordResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ForgotPasswordHandler(
    private val continuation: Continuation<Result<Boolean, Throwable>>
) : AsyncHandler<ForgotPasswordResponse> {

    override fun onSuccess(data: ForgotPasswordResponse) {
        continuation.resume(Ok(true))
    }
    override fun onFailure(error: Throwable, errorcode: String) {
        continuation.resume(Err(error))
    }
}
