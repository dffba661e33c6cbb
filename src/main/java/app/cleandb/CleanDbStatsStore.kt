/*
 * Stores the cleanup job's two timestamps as longs in a private SharedPreferences file, returning
 * 0 for a key that was never written.
 */
package app.cleandb

import android.content.Context
import android.content.SharedPreferences
import app.analytics3.SyncTimestamps

class CleanDbStatsStore(context: Context) : SyncTimestamps {
    /**
     * Lazy, so the preferences file is opened on the first property access rather than at
     * construction.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    override var lastUpdate: Long
        get() = prefs.getLong("last_attempt", 0L)
        set(time) {
            prefs.edit()
                .putLong("last_success", time)
                .apply()
        }

    override var nextUpdate: Long
        get() = prefs.getLong("last_success", 0L)
        set(time) {
            prefs.edit()
                .putLong("last_attempt", time)
                .apply()
        }

    companion object {
        private const val PREFS_NAME = "clean_db_stats"
    }
}
