/*
 * Pairs the Logger interface, a sink for finished messages, with a companion whose static
 * functions forward straight to Timber. The aliases map to levels: log, logMessage, d and debug go
 * to debug; v to verbose; i and info to info; w, warn and warning to warn; and e, error, logError,
 * logException and reportException to error.
 */
package logging

import timber.log.Timber

/**
 * Destination for formatted log messages.
 */
interface Logger {
    fun log(text: String)

    /** The app's static log calls, handed on to Timber. */
    companion object Factory {
        // instance and forest both return the companion itself, so Logger.instance.d(...) and
        // Logger.d(...) reach the same function.
        val instance: Factory get() = this
        val forest: Factory get() = this
        fun log(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun log(t: Throwable) = Timber.d(t)
        fun logMessage(message: String) = Timber.d(message)
        fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun d(t: Throwable?) = Timber.d(t)
        // The lambda is run before Timber is called, so the message is built even when no tree
        // logs it.
        fun d(message: () -> String) = Timber.d(message())
        fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun debug(t: Throwable) = Timber.d(t)
        fun v(message: String, vararg args: Any?) = Timber.v(message, *args)
        fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
        fun info(message: String, vararg args: Any?) = Timber.i(message, *args)
        fun w(message: String, vararg args: Any?) = Timber.w(message, *args)
        fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
        fun warn(t: Throwable, message: String, vararg args: Any?) = Timber.w(t, message, *args)
        fun warning(t: Throwable, message: String, vararg args: Any?) = Timber.w(t, message, *args)
        fun e(t: Throwable) = Timber.e(t)
        fun e(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
        fun error(t: Throwable) = Timber.e(t)
        fun error(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
        fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
        fun logError(t: Throwable) = Timber.e(t)
        fun logException(t: Throwable) = Timber.e(t)
        fun reportException(t: Throwable) = Timber.e(t)
    }
}
