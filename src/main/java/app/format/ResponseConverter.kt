/*
 * parse applies the text's own offset before converting to epoch milliseconds. Text without an
 * offset, or malformed text, throws DateTimeParseException.
 */
package app.format

import java.time.OffsetDateTime

/**
 * Converts the API's ISO-8601 timestamps, e.g. "2024-01-05T10:20:30.000Z", to epoch milliseconds.
 */
class ResponseConverter {
    fun parse(timestamp: String): Long = OffsetDateTime.parse(timestamp).toInstant().toEpochMilli()
}
