/*
 * Records one-time migrations as boolean flags in a private preferences file, keyed by migration
 * id; a flag reads false until markMigrationDone writes true.
 */
package app.launch

import android.content.Context
import android.content.SharedPreferences

class MigrationPrefs(context: Context) {

    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }

    fun isMigrationDone(migrationId: String): Boolean {
        return prefs.getBoolean(migrationId, false)
    }

    fun markMigrationDone(migrationId: String) {
        prefs.edit().putBoolean(migrationId, true).apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "prefs_migrations"
    }

}
