/*
 * Contract for a single boolean flag that can be written and read back.
 */
package app.settings

interface FlagStore {
    fun setEnabled(enabled: Boolean)
    fun isEnabled(): Boolean
}
