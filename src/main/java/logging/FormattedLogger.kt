/*
 * Joins a Logger and an EventFormatter into one object that implements both by passing each call
 * straight to the wrapped instance.
 */
package logging

import store.EventType

class FormattedLogger(
    private val logger: Logger,
    private val formatter: EventFormatter
) : Logger, EventFormatter {

    override fun format(
        storeName: String,
        eventType: EventType,
        value: Any?
    ): String? {
        return formatter.format(storeName, eventType, value)
    }

    override fun log(text: String) {
        logger.log(text)
    }
}
