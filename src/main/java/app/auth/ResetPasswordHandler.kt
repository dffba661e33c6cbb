/*
 * Resumes resetPassword. Success gives Ok(true) and ignores the UpdateResponse, while failures go
 * through the accessor's errorMapper, so the caller gets an AuthException.
 */
package app.auth

import result.Err
import result.Ok
import result.Result
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.response.UpdateResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResetPasswordHandler(
    private val continuation: Continuation<Result<Boolean, Throwable>>,
    private val accessor: AuthAccessor
) : AsyncHandler<UpdateResponse> {
    override fun onSuccess(data: UpdateResponse) {
        continuation.resume(Ok(true))
    }

    override fun onFailure(error: Throwable, errorcode: String) {
        continuation.resume(Err(accessor.errorMapper.mapToAuthException(error)))
    }
}
