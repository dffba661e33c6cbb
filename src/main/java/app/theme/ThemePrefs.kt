/*
 * Persists the chosen theme as its integer id in the default SharedPreferences, which are looked
 * up lazily on the first read or write.
 */
package app.theme

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class ThemePrefs(private val context: Context) {
    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * A missing key yields SystemDefault, and so does any unrecognised stored int.
     */
    fun getThemeMode(): ThemeMode = ThemeManager.themeFromId(
        preferences.getInt(KEY_THEME_PREF, ThemeMode.SystemDefault.id)
    )

    fun setThemeMode(mode: ThemeMode) {
        preferences.edit()
            .putInt(KEY_THEME_PREF, mode.id)
            .apply()
    }
    companion object {
        private const val KEY_THEME_PREF = "theme_pref"
    }
}
