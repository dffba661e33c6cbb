/*
 * Converts epoch milliseconds to UTC ISO-8601 timestamp strings with milliseconds, and turns such
 * strings into an uppercased year, month and day label for display; both directions share one
 * formatter.
 */
package analytics.bundle

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import logging.Logger

class TimestampFormatter {

    companion object

    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    private val displayFormat = SimpleDateFormat("yyyy MMM d", Locale.UK)

    fun formatDisplayDate(timestamp: String): String {
        // Any parse failure is logged and yields an empty string instead of throwing; the label is
        // rendered in the device default time zone, since displayFormat sets none.
        return try {
            val date = formatter.parse(timestamp)
            displayFormat.format(date!!).uppercase(Locale.UK)
        } catch (e: ParseException) {
            logParseError(e, timestamp)
            ""
        } catch (e: NumberFormatException) {
            logParseError(e, timestamp)
            ""
        } catch (e: ArrayIndexOutOfBoundsException) {
            logParseError(e, timestamp)
            ""
        }
    }

    private fun logParseError(e: Exception, timestamp: String) {
        Logger.instance.e(e, "Error parsing timestamp: %s", timestamp)
    }

    fun formatIsoTimestamp(timestamp: Long): String = formatter.format(Date(timestamp))
}
