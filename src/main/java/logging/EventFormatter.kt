package logging

import store.EventType

/**
 * Formats an event into a log-friendly string.
 */
interface EventFormatter {
    /**
     * A null return means the event should not be logged at all.
     */
    fun format(
        storeName: String,
        eventType: EventType,
        value: Any?
    ): String?
}
