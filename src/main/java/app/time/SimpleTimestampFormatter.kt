/*
 * Implements TimestampFormatter for millisecond timestamps. The long form applies the given
 * SimpleDateFormat pattern in the UK locale and upper-cases the result, while the elapsed form
 * passes the date to ElapsedTimeFormatter.
 */
package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A [TimestampFormatter] that supports Android's [SimpleDateFormat]. This formatter also provides
 * elapsed time formatting from a [ElapsedTimeFormatter]
 */
class SimpleTimestampFormatter(private val elapsedTimeFormatter: ElapsedTimeFormatter, timestampFormatString: String) : TimestampFormatter {

    private var displayLongFormatter = SimpleDateFormat(timestampFormatString, Locale.UK)

    private fun formatElapsedDate(timestamp: Long): String {
        val date = Date(timestamp)
        return elapsedTimeFormatter.formatElapsed(date)
    }

    override fun formatLongUpper(timestamp: Long): String {
        val date = Date(timestamp)
        // Upper-casing with Locale.UK keeps the case rules fixed whatever the device locale is.
        return displayLongFormatter.format(date).uppercase(Locale.UK)
    }

    override fun formatElapsed(timestamp: Long): String {
        return formatElapsedDate(timestamp)
    }

}
