/*
 * Turns a suspending block into a Result: the block's value is wrapped in Ok, and a
 * BindingCancelledException yields the error the receiver stored.
 */
package coroutine.binding

import kotlinx.coroutines.coroutineScope
import result.Ok
import result.Result

/**
 * Runs the block in a scope where bind unwraps an Ok; the first Err cancels the scope and is returned.
 */
suspend inline fun <V, E> binding(crossinline block: suspend SuspendableBinding<E>.() -> V): Result<V, E> {
    // Declared outside coroutineScope so the catch below can still reach it.
    lateinit var receiver: SuspendableResultBindingImpl<E>
    return try {
        coroutineScope {
            receiver = SuspendableResultBindingImpl(this.coroutineContext)
            with(receiver) { Ok(block()) }
        }
    } catch (ex: BindingCancelledException) {
        receiver.internalError
    }
}
