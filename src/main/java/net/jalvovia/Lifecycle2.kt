/*
 * Something that can be shut down and asked whether it is still active.
 */
package net.jalvovia

interface Lifecycle2 {
    fun shutdown()

    fun isActive(): Boolean
}
