package app.time

/**
 * Interface to provide timestamp formatting.
 */
interface TimestampFormatter {
    /**
     * Timestamps are epoch milliseconds.
     */
    fun formatElapsed(timestamp: Long): String

    fun formatLongUpper(timestamp: Long): String
}
