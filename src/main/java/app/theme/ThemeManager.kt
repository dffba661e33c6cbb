/*
 * Translates a ThemeMode into the process-wide AppCompat night mode and turns a stored integer id
 * back into a ThemeMode.
 */
package app.theme

import android.annotation.SuppressLint
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate

object ThemeManager {

    @JvmStatic
    @SuppressLint("WrongConstant")
    fun applyTheme(themePref: ThemeMode) {
        when (themePref) {
            ThemeMode.Light -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            ThemeMode.Dark -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            // Following the system is used only from Android 10 (Q) up; older versions get
            // battery-saver night mode, which is the label ThemePicker shows there.
            ThemeMode.SystemDefault -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }

    /**
     * Unknown ids fall back to SystemDefault, so 2 and 7 both give it.
     */
    fun themeFromId(id: Int) = when (id) {
        ThemeMode.Light.id -> ThemeMode.Light
        ThemeMode.Dark.id -> ThemeMode.Dark
        else -> ThemeMode.SystemDefault
    }
}
