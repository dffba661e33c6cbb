/*
 * Wraps an IllegalAccessException in an Exception, keeping it as the cause.
 */
package app.reflect

class ReflectionException(
    cause: IllegalAccessException
) : Exception(cause)
