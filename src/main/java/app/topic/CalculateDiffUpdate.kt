package app.topic

internal class CalculateDiffUpdate(
    private val executor: TopicExecutor
) {
    fun run() {
        // Closing is the only effect; nothing is computed despite the name.
        executor.dispatchEffect(Effect.Close)
    }
}
