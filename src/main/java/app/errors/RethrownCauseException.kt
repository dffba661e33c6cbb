/*
 * Carries a caught Throwable as cause, with the message taken from it.
 */
package app.errors

class RethrownCauseException(
    throwable: Throwable
) : Exception(throwable)
