/*
 * Bridges a callback-based HTTP call to a suspended coroutine: a response resumes it with the
 * value, and a failure resumes it by throwing the exception.
 */
package network2

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ContinuationCallback(
    private val continuation: CancellableContinuation<HttpResponse>
) : Callback {

    override fun onResponse(request: Request, networkResponse: HttpResponse) {
        continuation.resumeWith(Result.success(networkResponse))
    }

    override fun onFailure(request: Request, e: Exception) {
        continuation.resumeWithException(e)
    }
}
