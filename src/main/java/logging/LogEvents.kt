/*
 * Formats the event and logs the result, skipping the log when formatting yields null.
 */
package logging

import store.EventType

fun FormattedLogger.logEvent(
    storeName: String,
    eventType: EventType,
    value: Any?
) {
    val message = this.format(storeName, eventType, value)
    if (message != null) {
        this.log(message)
    }
}
