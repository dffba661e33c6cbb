/*
 * Shows a single-choice theme dialog and supplies the listener that acts on a pick. show reads the
 * saved mode from ThemePrefs to preselect a row. A click hands the row index to the listener
 * through ThemeManager.themeFromId, so the option order must stay Light, Dark, then system or
 * battery to match the ids 0, 1 and 2. The listener from createListener saves the mode, applies it
 * at once and reports it to the NavigationTracker. show does not build a listener, so callers must
 * pass one in.
 */
package app.theme

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import androidx.annotation.RequiresApi
import app.factory.StringResources
import analytics.contract.NavigationTracker
import com.google.android.material.dialog.MaterialAlertDialogBuilder

interface ThemePicker {
    interface Listener {
        fun onThemeSelected(themeMode: ThemeMode)
    }

    companion object Companion {
        fun createListener(themePrefs: ThemePrefs, analytics: NavigationTracker): Listener =
            ThemePickerDialog().createListener(themePrefs, analytics)

        fun show(context: Context, listener: Listener) {
            val themeMode = ThemePrefs(context).getThemeMode()
            ThemePickerDialog().show(context, themeMode, listener)
        }

        fun trackThemeSelection(analyticsRepository: NavigationTracker, themeMode: ThemeMode) {
            when (themeMode) {
                ThemeMode.Light -> analyticsRepository.selectLightTheme()
                ThemeMode.Dark -> analyticsRepository.selectDarkTheme()
                ThemeMode.SystemDefault -> analyticsRepository.selectDefaultTheme()
            }
        }
    }

    class ThemePickerDialog : ThemePicker {
        fun createListener(themePrefs: ThemePrefs, analytics: NavigationTracker): Listener =
            object : Listener {
                override fun onThemeSelected(themeMode: ThemeMode) {
                    themePrefs.setThemeMode(themeMode)
                    ThemeManager.applyTheme(themeMode)
                    ThemePicker.trackThemeSelection(analytics, themeMode)
                }
            }

        fun show(context: Context, currentThemeMode: ThemeMode, listener: Listener) {
            // The checked row is the current mode's id, so Dark with id 1 preselects the second
            // row.
            MaterialAlertDialogBuilder(context)
                .setTitle(StringResources.theme_picker_title)
                .setNegativeButton(StringResources.theme_picker_cancel_btn, null)
                .setSingleChoiceItems(getThemeOptions(context), currentThemeMode.id) { di: DialogInterface, pos: Int ->
                    onOptionClicked(listener, di, pos)
                }
                .show()
        }

        /**
         * The third label changes with the API level so that it describes what applyTheme does for
         * SystemDefault on that version.
         */
        private fun getThemeOptions(context: Context): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getOptionsWithSystemDefault(context)
        } else {
            getOptionsWithBattery(context)
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        private fun getOptionsWithSystemDefault(context: Context): Array<String> = arrayOf(
            context.resources.getString(StringResources.theme_picker_light),
            context.resources.getString(StringResources.theme_picker_dark),
            context.resources.getString(StringResources.theme_picker_system_default)
        )

        private fun getOptionsWithBattery(context: Context): Array<String> = arrayOf(
            context.resources.getString(StringResources.theme_picker_light),
            context.resources.getString(StringResources.theme_picker_dark),
            context.resources.getString(StringResources.theme_picker_set_by_battery)
        )

        /**
         * A tap on any row, including the one already checked, notifies the listener and then
         * closes the dialog, so no confirm button is needed.
         */
        private fun onOptionClicked(listener: Listener, di: DialogInterface, pos: Int) {
            listener.onThemeSelected(ThemeManager.themeFromId(pos))
            di.dismiss()
        }
    }
}
