/*
 * Checks that the privacy and terms items of the account tab open the web-content destination with
 * the app server's privacy and terms pages. loaded() reads the URL last loaded into the web view
 * through Robolectric's shadow, and gives null while the web view is absent.
 */
package account

import android.view.View
import android.webkit.WebView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebContentTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun privacyAndTermsOpenTheirPagesInTheWebContentScreen() {
        val activity = started.start()
        val nav = activity.findNavController(R.id.frMainNavHost)
        fun loaded() = activity.findViewById<WebView>(R.id.wvWebContent)?.let { shadowOf(it).lastLoadedUrl }
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.itemPrivacy) != null }

        activity.findViewById<View>(R.id.itemPrivacy).performClick()
        started.idleUntil { loaded() != null }
        assertEquals(R.id.webContent, nav.currentDestination?.id)
        assertEquals(started.server.baseUrl + "privacy", loaded())

        // Popping back returns to the account list so the terms item can be clicked. The wait
        // after that click compares against the exact terms URL rather than any non-null URL, so a
        // privacy URL still present cannot end it early.
        nav.popBackStack()
        started.idleUntil { activity.findViewById<View>(R.id.itemTerms) != null }
        activity.findViewById<View>(R.id.itemTerms).performClick()
        started.idleUntil { loaded() == started.server.baseUrl + "terms" }
        assertEquals(started.server.baseUrl + "terms", loaded())
    }
}
