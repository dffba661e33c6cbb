/*
 * Holds a process-wide debug switch that starts off; enable() turns it on and nothing here turns
 * it off.
 */
package app.debug

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object Flags {

    private var enabled = false

    private val className = Flags::class.java.canonicalName

    @JvmStatic
    fun enable() {
        enabled = true
    }

}
