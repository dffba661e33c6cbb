package logging

/**
 * Destination for formatted log messages.
 */
interface Logger {
    /**
     * Receives text that is already formatted.
     */
    fun log(text: String)
}
