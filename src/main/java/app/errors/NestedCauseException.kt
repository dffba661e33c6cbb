/*
 * Holds a Throwable as its cause; getCause returns it unchanged.
 */
package app.errors

class NestedCauseException(
    throwable: Throwable
) : Exception(throwable)
