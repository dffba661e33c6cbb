/*
 * Exception around a cause, whose message becomes the cause's toString.
 */
package app.errors

class WrappedCauseException(
    throwable: Throwable
) : Exception(throwable)
