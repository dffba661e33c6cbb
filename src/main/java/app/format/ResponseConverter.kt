package app.format

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Converts the API's ISO timestamps, e.g. "2024-01-05T10:20:30.000Z", to epoch milliseconds (UTC).
 */
class ResponseConverter {

    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun parse(timestamp: String): Long = synchronized(formatter) { formatter.parse(timestamp)!!.time }
}
