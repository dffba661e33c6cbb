/*
 * Lifecycle2 that ignores shutdown and always reports itself active, even after shutdown is
 * called.
 */
package net.jalvovia

object NoopLifecycle : Lifecycle2 {
    override fun shutdown() {
        // NOOP
    }

    override fun isActive(): Boolean = true
}
