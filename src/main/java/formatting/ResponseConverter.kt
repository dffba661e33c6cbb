package formatting

import java.time.OffsetDateTime

/**
 * Reads the API's ISO-8601 timestamps as epoch millis.
 */
class ResponseConverter {
    fun parse(timestamp: String): Long = OffsetDateTime.parse(timestamp).toInstant().toEpochMilli()
}
