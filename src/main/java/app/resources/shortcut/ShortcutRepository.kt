/*
 * Suspending source of the shortcuts that ShortcutsManager publishes.
 */
package app.resources.shortcut

interface ShortcutRepository {
    suspend fun getShortcuts(): List<Shortcut>
}
