package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Launches on [ioContext], waits two seconds, then runs [action] on [mainContext].
 */
fun CoroutineScope.delayBootstrap(
    mainContext: CoroutineDispatcher,
    ioContext: CoroutineDispatcher,
    action: () -> Unit
) {
    // The two-second wait runs on the io dispatcher; only the action switches to main.
    launch(ioContext) {
        delay(2000L)
        withContext(mainContext) {
            action()
        }
    }
}

/**
 * Suspends until the [MutableSharedFlow] has at least one subscriber,
 * then emits the [value].
 */
suspend fun <T> MutableSharedFlow<T>.emitWhenSubscribedTo(value: T) {
    // Already subscribed, so emit straight away without waiting on the subscription count.
    if (subscriptionCount.value > 0) {
        emit(value)
        return
    }
    // Suspends until some collector subscribes; the fast path above avoids this wait.
    subscriptionCount.first { it > 0 }
    emit(value)
}

/**
 * Throttles the receiving flow, emitting at most one item per [windowDuration].
 * The first item in a window is emitted; subsequent items are dropped until
 * the next window opens.
 */
fun <T> Flow<T>.throttleFirst(windowDuration: Long): Flow<T> = flow {
    // Windows are measured from when collection begins, not from the first item.
    var windowStart = System.currentTimeMillis()
    var emitted = false
    collect { value ->
        val now = System.currentTimeMillis()
        val elapsed = now - windowStart
        if (elapsed >= windowDuration) {
            // Advance by whole windows so boundaries stay aligned to collection start: window
            // 1000, start 0, item at 2500 gives start 2000.
            windowStart += (elapsed / windowDuration) * windowDuration
            emitted = false
        }
        if (!emitted) {
            emit(value)
            emitted = true
        }
    }
}
