/*
 * Resumes sendVerificationEmail. Success gives Ok(Unit) and ignores the response content, while
 * failures are mapped through the accessor's errorMapper to AuthException before resuming.
 */
package app.auth

import result.Err
import result.Ok
import result.Result
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.response.register.RegisterResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResendVerificationHandler(
    private val continuation: Continuation<Result<Unit, Throwable>>,
    private val accessor: AuthAccessor,
) : AsyncHandler<RegisterResponse> {

    override fun onSuccess(response: RegisterResponse) {
        continuation.resume(Ok(Unit))
    }
    override fun onFailure(error: Throwable, errorcode: String) {
        continuation.resume(Err(accessor.errorMapper.mapToAuthException(error)))
    }
}
