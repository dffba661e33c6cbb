/*
 * Only dispatches the Close effect through the executor; nothing else happens.
 */
package app.topic

import app.topic.TopicContract.Effect

internal class CalculateDiffUpdate(
    private val executor: TopicExecutor
) {
    fun run() {
        executor.dispatchEffect(Effect.Close)
    }
}
