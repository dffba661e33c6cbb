/*
 * Wraps a cause; Exception(Throwable) makes the message the cause's toString.
 */
package app.errors

class BoxedCauseException(
    throwable: Throwable
) : Exception(throwable)
