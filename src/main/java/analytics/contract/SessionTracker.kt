/*
 * Starts a session for an optional screen name. Ending a session is a suspend call.
 */
package analytics.contract

interface SessionTracker {
    fun startSession(screen: String?)

    suspend fun endSession()
}
