/*
 * Each collector keeps its own time of the last value passed on, starting at 0, so the first value
 * passes.
 */
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes a value on only when [windowMillis] have gone by since the last value passed on.
 */
fun <T> Flow<T>.throttleFirst(windowMillis: Long): Flow<T> = flow {
    var last = 0L
    collect { value ->
        val now = System.currentTimeMillis()
        // With a 500 ms window, values at 1000, 1300 and 1600 ms pass the first and the third.
        if (now - last >= windowMillis) {
            last = now
            emit(value)
        }
    }
}
