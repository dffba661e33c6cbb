/*
 * Each register replaces the previous source. current is null when nothing was registered or the
 * source has been collected.
 */
package registry

import java.lang.ref.WeakReference

/** Holds the latest registered event source, weakly, so it never outlives its activity. */
object EventRegistry {
    private var source: WeakReference<Any>? = null

    val current: Any? get() = source?.get()

    fun register(eventSource: Any) {
        source = WeakReference(eventSource)
    }
}
