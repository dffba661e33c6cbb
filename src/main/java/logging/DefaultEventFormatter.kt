/*
 * Renders a store event as one line: store name, then event type and the value's class name in
 * parentheses, then the value text cut to a length limit.
 */
package logging

import store.EventType

private const val DEFAULT_MAX_VALUE_LENGTH = 256

class DefaultEventFormatter(
    private val valueLengthLimit: Int = DEFAULT_MAX_VALUE_LENGTH
) : EventFormatter {
    override fun format(
        storeName: String,
        eventType: EventType,
        value: Any?
    ): String {
        // simpleName is null for anonymous classes, so the class part is then left out.
        val valueType = value?.let { it::class.simpleName }
        // A limit of zero or below drops the value text; with limit 3, value "hello" in store
        // "prefs" gives prefs (<event type>, String): hel.
        val valueText = if (valueLengthLimit <= 0 || value == null) {
            null
        } else {
            value.toString().take(valueLengthLimit)
        }
        return buildString {
            append(storeName)
            append(" (")
            append(eventType)
            if (valueType != null) {
                append(", ")
                append(valueType)
            }
            append(')')
            if (valueText != null) {
                append(": ")
                append(valueText)
            }
        }
    }
}
