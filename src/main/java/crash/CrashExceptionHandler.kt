/*
 * Forwards each uncaught exception to a CrashListener, then passes it on to the previously
 * installed default handler, if there is one.
 */
package crash

import tv.melsadex.sdk.utils.logger.MelsadexLog

class CrashExceptionHandler(
    private val crashListener: CrashListener,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            crashListener.onCrash(thread, throwable)
        } catch (exception: Exception) {
            MelsadexLog.e(
                "MelsadexUncaughtExceptionHandler",
                "An error occurred in the uncaught exception handler",
                exception
            )
        } finally {
            MelsadexLog.d(
                "MelsadexUncaughtExceptionHandler",
                "MelsadexCrashReporter completed exception processing. Invoking default exception handler."
            )
            // Sits in finally so it runs even when onCrash throws; an Exception from the listener
            // is only logged and never replaces the original throwable.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    interface CrashListener {
        fun onCrash(thread: Thread?, throwable: Throwable?)
    }
}
