/*
 * Keeps prompt state in a private SharedPreferences file: one last-shown timestamp and one boolean
 * per feature. The file is opened lazily on first use, and writes use apply, so the disk write is
 * asynchronous.
 */
package app.welnelin

import android.content.Context
import android.content.SharedPreferences

/**
 * This class provides access to a preferences file to prevent Feature discovery
 * popups from being prematurely presented to the user.
 **/
public class WelneLinPrefs(context: Context) {
  private companion object {
    const val PREFS_NAME = "feature_discovery_prefs"
    const val KEY_LAST_TIMESTAMP = "key_timestamp"
  }

  private val sharedPreferences: SharedPreferences by lazy {
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
  }

  /**
   * Returns 0 when never set, so elapsed time equals the current time value.
   */
  fun getLastShownTime(): Long = sharedPreferences.getLong(KEY_LAST_TIMESTAMP, 0L)

  fun setLastShownTime(timeMillis: Long) {
    sharedPreferences.edit()
      .putLong(KEY_LAST_TIMESTAMP, timeMillis)
      .apply()
  }

  fun disableFeature(featureId: Int) {
    writeFlag(featureId, false)
  }

  fun enableFeature(featureId: Int) {
    writeFlag(featureId, true)
  }

  private fun writeFlag(featureId: Int, enabled: Boolean) {
    // Feature id 3 is stored under the key "3", in the same file as the timestamp.
    sharedPreferences.edit()
      .putBoolean(featureId.toString(), enabled)
      .apply()
  }

  fun isFeatureEnabled(featureId: Int): Boolean {
    // Returns true when no flag is stored, so new features start enabled.
    return sharedPreferences.getBoolean(featureId.toString(), true)
  }
}
