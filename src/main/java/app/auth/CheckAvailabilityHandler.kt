/*
 * Resumes the suspended changeNickname call with the SDK's username-availability answer. Success
 * goes through the accessor's buildNicknameResult, which gives Err for a taken name. Failures are
 * mapped to AuthException before resuming.
 */
package app.auth

import result.Err
import result.Result
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.response.CheckAvailability
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CheckAvailabilityHandler(
    private val continuation: Continuation<Result<Boolean, Throwable>>,
    private val accessor: AuthAccessor,
) : AsyncHandler<CheckAvailability> {

    override fun onSuccess(data: CheckAvailability) {
        continuation.resume(accessor.buildNicknameResult(data, accessor.context))
    }

    override fun onFailure(throwable: Throwable, errorcode: String) {
        val error = accessor.errorMapper.mapToAuthException(throwable)
        continuation.resume(Err(error))
    }
}
