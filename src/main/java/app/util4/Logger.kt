/*
 * Logging contract for plain, tagged, throwable and priority-level messages.
 */
package app.util4

interface Logger {

    fun log(message: String)
    fun logTagged(tag: String, message: String)
    fun logThrowable(throwable: Throwable)
    fun logWithPriority(message: String, priority: Int)
}
