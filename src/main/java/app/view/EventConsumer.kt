/*
 * A single callback through which a view receives every state, typed only as Any.
 */
package app.view

/**
 * A view that is handed each state its store emits.
 */
interface EventConsumer {
    fun accept(state: Any)
}
