package coroutine.binding

import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import result.Err
import result.Ok
import result.Result
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal class SuspendableResultBindingImpl<E>(
    override val coroutineContext: CoroutineContext,
) : SuspendableBinding<E> {

    /**
     * The first [internalError] is recorded under the [mutex] to ensure
     * atomicity.
     */
    lateinit var internalError: Err<out E>
    private val mutex = Mutex()

    /**
     * An Ok returns its value without touching the mutex; only an Err takes the lock.
     */
    override suspend fun <V> Result<out V, out E>.bind(): V {
        return when (this) {
            is Ok -> this.value
            is Err -> mutex.withLock {
                // If this is the first error encountered,
                // save it and cancel all ongoing jobs.
                if (!::internalError.isInitialized) {
                    // Only the first Err is kept; later ones still throw but leave it unchanged.
                    internalError = this
                    // Cancel immediately followed by throw, both under the lock.
                    cancel(BindingCancelledException)
                }
                // Always need to throw cancellation exception.
                throw BindingCancelledException
            }
        }
    }
}
