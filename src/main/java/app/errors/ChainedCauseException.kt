/*
 * Keeps the given Throwable as cause, so stack traces show the original error.
 */
package app.errors

class ChainedCauseException(
    throwable: Throwable
) : Exception(throwable)
