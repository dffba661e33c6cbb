/*
 * Opens the theme picker from the account tab and chooses the second list item. It then expects
 * the dark theme to be both saved in ThemePrefs and applied as AppCompat's default night mode.
 */
package account

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.theme.ThemeMode
import app.theme.ThemePrefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun theThemePickerSavesAndAppliesTheDarkTheme() {
        val activity = started.start()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.itemTheme) != null }
        activity.findViewById<View>(R.id.itemTheme).performClick()
        started.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }

        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Position 1 is the dark entry, as the assertions below require. The call passes that
        // position's child view and item id, the same as a real tap.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1))
        // A new ThemePrefs reads the stored value on each check, so the wait ends once the choice
        // is saved.
        started.idleUntil { ThemePrefs(started.app).getThemeMode() == ThemeMode.Dark }
        assertEquals(ThemeMode.Dark, ThemePrefs(started.app).getThemeMode())
        // The night mode is read globally from AppCompatDelegate, so the choice has to be applied
        // as well as saved.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
