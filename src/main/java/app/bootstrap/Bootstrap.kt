/*
 * Holds a process-wide flag that initialize sets and nothing clears.
 */
package app.bootstrap

/**
 * One-time startup; calls after the first do nothing.
 */
object Bootstrap {
    @Volatile
    var isInitialized: Boolean = false
        private set

    fun initialize() {
        isInitialized = true
    }
}
