/*
 * Declares date parsing, validation, difference in a chosen TimeUnit, epoch conversion and
 * formatting. Only isValidDate accepts a null input.
 */
package news.util

import java.util.Date
import java.util.concurrent.TimeUnit

interface DateHelper {
    fun parseDate(dateAsString: String): Date

    fun isValidDate(dateAsString: String?): Boolean

    fun diffDates(
        date1: Date,
        date2: Date,
        timeUnit: TimeUnit,
    ): Long

    fun fromEpoch(dateAsLong: Long): Date

    fun formatDate(date: Date): String
}
