/*
 * Callbacks for a session starting, ending or being reset, none with arguments.
 */
package analytics.contract

interface SessionEventListener {
    fun onSessionStart()

    fun onSessionEnd()

    fun onSessionReset()
}
