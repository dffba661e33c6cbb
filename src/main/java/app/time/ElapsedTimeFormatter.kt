/*
 * Turns the gap between a date and now into short text built from string resources: minutes under
 * an hour, hours up to 24, and an empty string for longer gaps. The labels are read once at
 * construction. elapsedBetween also serves DateTimeHelper for raw differences in any TimeUnit.
 */
package app.time

import android.content.Context
import android.content.res.Resources
import app.resource.ids.StringResources
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Helper to format the elapsed time between two dates into a human readable [String].
 */
class ElapsedTimeFormatter(context: Context) {
    private val justNowText: String
    private val oneMinuteText: String
    private val manyMinutesText: String
    private val oneHourText: String
    private val manyHoursText: String
    private val resources: Resources

    init {
        resources = context.resources
        justNowText = resources.getString(StringResources.just_now)
        oneMinuteText = resources.getString(StringResources.minutes_one)
        manyMinutesText = resources.getString(StringResources.minutes_many)
        oneHourText = resources.getString(StringResources.hours_one)
        manyHoursText = resources.getString(StringResources.hours_many)
    }

    /**
     * Zero returns valueZero with no number; every other value is prefixed to its label, so 5 with
     * the minute labels gives "5 " followed by manyMinutesText.
     */
    private fun pluralize(value: Int, valueZero: String, valueOne: String, valueMany: String): String {
        return when (value) {
            0 -> valueZero
            1 -> "$value $valueOne"
            else -> "$value $valueMany"
        }
    }

    private fun formatHours(hours: Int): String {
        return pluralize(hours, oneHourText, oneHourText, manyHoursText)
    }

    private fun formatMinutes(minutes: Int): String {
        // Zero minutes shows justNowText.
        return pluralize(minutes, justNowText, oneMinuteText, manyMinutesText)
    }

    fun elapsedBetween(date1: Date, date2: Date, timeUnit: TimeUnit): Long {
        // TimeUnit.convert truncates toward zero, so a gap of 119 seconds becomes 1 minute.
        val diffInMillies = date2.time - date1.time
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS)
    }

    fun formatElapsed(articleDate: Date): String {
        // The absolute difference makes a future date format the same as a past one.
        val minutes = minutesBetween(articleDate, Date())

        return when {
            // 59 minutes stays as minutes; 60 moves to the hour branch.
            minutes <= 59 -> formatMinutes(minutes)
            else -> {
                // Integer division: 150 minutes gives 2 hours.
                val hours = toHours(minutes)
                when {
                    hours <= 23 -> formatHours(hours)
                    // Only 24 hours reaches this branch; 1500 minutes or more gives 25 or more
                    // hours and an empty result.
                    hours < 25 -> formatHours(hours)
                    else -> ""
                }
            }
        }
    }

    private fun minutesBetween(oldestDate: Date, newestDate: Date): Int {
        val diffInMin = elapsedBetween(oldestDate, newestDate, TimeUnit.MINUTES)
        return Math.abs(diffInMin).toInt()
    }

    private fun toHours(minutes: Int): Int {
        return minutes.div(60)
    }

    companion object Factory
}
