package coroutine.binding

import kotlinx.coroutines.CoroutineScope
import result.Result

/**
 * An interface providing a method to unwrap the success value
 * contained in a [Result] and propagate any error up to the failure handler.
 *
 * This variant employs a concurrency-safe guarantee for a single failure.
 */
interface SuspendableBinding<E> : CoroutineScope {

    /**
     * Return the value contained in the [Result], or fail.
     *
     * This function either "returns" successfully, or else cancels the binding's scope
     * and throws [BindingCancelledException].
     */
    suspend fun <V> Result<out V, out E>.bind(): V

}
