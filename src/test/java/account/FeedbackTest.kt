/*
 * Follows Help on the account tab to the feedback screen. The feedback button must launch a
 * chooser around a send intent whose text carries the app's version name. The complaints and
 * house-rules buttons must each open the web-content destination with a fixed page URL. The
 * navigation controller of the main nav host is used to check destinations and to step back
 * between the two page visits.
 */
package account

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun helpOpensFeedbackWhichOpensTheEditorialAndHouseRulesPagesAndWritesTheAppFeedbackEmail() {
        val activity = started.start()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain)!!.selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.itemHelp) != null }
        activity.findViewById<View>(R.id.itemHelp)!!.performClick()
        val nav = activity.findNavController(R.id.frMainNavHost)
        started.idleUntil { activity.findViewById<View>(R.id.feedbackButton) != null }
        assertEquals(R.id.feedback, nav.currentDestination?.id)

        activity.findViewById<View>(R.id.feedbackButton)!!.performClick()
        started.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The started activity is a chooser, and the send intent sits inside it under
        // EXTRA_INTENT.
        val email = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertArrayEquals(arrayOf("feedback@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains(started.graph.appInfo.versionName))

        // Gives null until the web view exists, and otherwise the last URL it was asked to load.
        fun loaded() = activity.findViewById<WebView>(R.id.wvWebContent)?.let { shadowOf(it).lastLoadedUrl }
        activity.findViewById<View>(R.id.complainButton)!!.performClick()
        started.idleUntil { loaded() != null }
        assertEquals(R.id.webContent, nav.currentDestination?.id)
        assertEquals("https://127.0.0.1/editorial-complaints", loaded())

        // Popping the back stack returns to the feedback screen, whose house-rules button is then
        // waited for.
        nav.popBackStack()
        started.idleUntil { activity.findViewById<View>(R.id.houseRulesButton) != null }
        activity.findViewById<View>(R.id.houseRulesButton)!!.performClick()
        // The wait is for this exact URL, so it ends only on the house-rules page and not on any
        // page that has loaded.
        started.idleUntil { loaded() == "https://127.0.0.1/house-rules" }
        assertEquals("https://127.0.0.1/house-rules", loaded())
    }
}
