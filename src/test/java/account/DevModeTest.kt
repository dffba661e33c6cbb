/*
 * Checks the hidden developer switch on the account tab, where taps on the version label reveal
 * the developer section. Six taps leave the section hidden and the seventh shows it. Once shown,
 * the section displays the same API base URL that the app graph's app info holds.
 */
package account

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevModeTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun sevenTapsOnTheVersionShowTheDeveloperOptionsEntry() {
        val activity = started.start()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        // The taps only count once the version label has text, so the test waits for non-empty
        // text before tapping.
        started.idleUntil { activity.findViewById<TextView>(R.id.tvVersion)?.text?.isNotEmpty() == true }
        val devMode = activity.findViewById<View>(R.id.devModeContainer)

        repeat(6) { activity.findViewById<View>(R.id.tvVersion).performClick() }
        // This condition never holds, so the wait runs for whatever span idleUntil allows. Any
        // late effect of the six taps then has time to show before the assertion.
        started.idleUntil { false }
        assertFalse(devMode.isVisible)
        activity.findViewById<View>(R.id.tvVersion).performClick()
        started.idleUntil { devMode.isVisible }
        assertTrue(devMode.isVisible)
        assertEquals(started.graph.appInfo.baseUrl, activity.findViewById<TextView>(R.id.tvApiEndpoint).text.toString())
    }
}
