// Stands for com.facebook.internal.instrument.crashshield.CrashShieldHandler under its minified name j2.a_2.
package j2

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object a_2 {
    @JvmStatic
    fun d(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun b(t: Throwable, o: Any) = CrashShieldHandler.handleThrowable(t, o)
}
