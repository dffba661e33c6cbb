/*
 * Implements DateHelper with one SimpleDateFormat, whose pattern comes from a string resource and
 * whose locale is the device default, and delegates date differences to ElapsedTimeFormatter.
 * parseDate and isValidDate share parseDate2, and parseDate falls back to the current time when
 * the text doesn't match.
 */
package app.time

import android.content.Context
import app.resource.ids.StringResources
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import news.util.DateHelper

class DateTimeHelper(context: Context, private val elapsedTimeFormatter: ElapsedTimeFormatter) : DateHelper {

    private val dateFormat = SimpleDateFormat(context.getString(StringResources.trinity_mirror_format_pattern), Locale.getDefault())

    override fun parseDate(dateAsString: String): Date {
        return try {
            parseDate2(dateAsString)
        } catch (e: ParseException) {
            Calendar.getInstance().time
        }
    }

    override fun diffDates(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
        // The result is positive when date2 is later than date1.
        return elapsedTimeFormatter.elapsedBetween(date1, date2, timeUnit)
    }

    override fun formatDate(date: Date): String {
        return dateFormat.format(date)
    }

    @Throws(ParseException::class)
    private fun parseDate2(dateAsString: String): Date {
        return dateFormat.parse(dateAsString)!!
    }

    /**
     * Returns false for null or unparsable text; a successfully parsed value is discarded.
     */
    override fun isValidDate(dateAsString: String?): Boolean {
        if (dateAsString == null)
            return false

        return try {
            parseDate2(dateAsString)
            true
        } catch (e: ParseException) {
            false
        }
    }

    override fun fromEpoch(dateAsLong: Long): Date {
        // Input counts seconds since the epoch, and Date expects milliseconds, so 1 becomes 1000.
        return Date(dateAsLong * 1000)
    }
}
