/*
 * Contract for items that expose a count and a readiness check.
 */
package items

interface Countable {
    val count: Int
    fun isReady(): Boolean
}
