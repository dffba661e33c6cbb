// Stands for timber.log.Timber under the name mn.Logger.
package mn

import timber.log.Timber

object Logger {
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    fun d(t: Throwable) = Timber.d(t)
    fun error(t: Throwable) = Timber.e(t)
    fun error(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    fun e(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}
