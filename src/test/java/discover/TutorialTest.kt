/*
 * Checks the first-run tutorial. An app started with tutorialSeen false lands on the tutorial, and
 * paging through it reaches the register page. The register page's sign-in button opens login. A
 * second activity then starts on My News, because the first run stored the seen flag.
 */
package discover

import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun theTutorialShowsOnTheFirstRunLeadsToSignInAndNotAgain() {
        val activity = started.start(tutorialSeen = false)
        val navController = activity.findViewById<View>(R.id.frMainNavHost).findNavController()
        // The start-up effect, two seconds after the start, asks for the tutorial once: the flag is stored.
        started.idleUntil(30) { started.graph.tokenStore.isRefreshing() }
        assertTrue(started.graph.tokenStore.isRefreshing())
        started.idleUntil { navController.currentDestination?.id == R.id.tutorialFlow }
        assertEquals(R.id.tutorialFlow, navController.currentDestination?.id)

        // Welcome, Discover, Tap a tag, then the register page for a reader who is signed out.
        repeat(3) {
            // The main looper is idled after each click, so each page change is finished before
            // the next click.
            activity.findViewById<View>(R.id.btnTutorialNext).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        started.idleUntil { navController.currentDestination?.id == R.id.tutorialRegister }
        assertEquals(R.id.tutorialRegister, navController.currentDestination?.id)
        activity.findViewById<View>(R.id.btnTutorialRegisterSignIn).performClick()
        started.idleUntil { navController.currentDestination?.id == R.id.loginRegisterFlow }
        assertEquals(R.id.loginRegisterFlow, navController.currentDestination?.id)

        // The next run starts on My News.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nextNav = next.findViewById<View>(R.id.frMainNavHost).findNavController()
        // its start-up effect comes two seconds after the start
        started.idleUntil { false }
        // Landing on My News instead of the tutorial shows that the flag stored by the first run
        // was read.
        assertEquals(R.id.myNewsFlow, nextNav.currentDestination?.id)
    }
}
