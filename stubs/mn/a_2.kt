// Stands for timber.log.Timber under its minified name mn.a_2 (field a = Forest; a(msg) = Timber.d).
package mn

import timber.log.Timber

object a_2 {
    @JvmField
    val a = Forest

    fun a(message: String) = Timber.d(message)

    object Forest {
        fun a(message: String, vararg args: Any?) = Timber.d(message, *args)
        fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
        fun o(message: String, vararg args: Any?) = Timber.w(message, *args)
        fun c(message: String, vararg args: Any?) = Timber.e(message, *args)
        fun d(t: Throwable) = Timber.e(t)
        fun e(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
        fun p(t: Throwable) = Timber.w(t)
    }
}
