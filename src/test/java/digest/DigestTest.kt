/*
 * Robolectric tests that follow the digest teaser on the main screen. A subscribed reader reaches
 * the digest destination, sees the served lead text and stories, and can turn notifications on. In
 * landscape the first story shows its paragraphs, and a digest with no stories shows an error. An
 * unsubscribed reader goes to the subscription sheet instead. Each test starts a StartedApp, calls
 * subscribe() first where it needs a subscriber, and clicks the teaser. It then polls with
 * idleUntil before asserting, reading the screen through texts().
 */
package digest

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.main.ui.main.MainActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.solrodor.getwestlondon.R
import java.util.Date
import kotlinx.coroutines.runBlocking
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pages.findText

@RunWith(RobolectricTestRunner::class)
class DigestTest {

    /**
     * JUnit makes a new instance for every test method, so each test gets an app of its own.
     */
    private val started = StartedApp()

    /**
     * Runs after every test, whether it passes or fails, and closes the app started for it.
     */
    @After
    fun stop() = started.close()

    @Test
    fun aSubscriberOpensTheDigestFromItsTeaserAndSeesTheServedDigest() {
        // Without an active subscription the teaser leads to the subscription sheet, as the last
        // test shows.
        subscribe()
        val activity = started.start()

        clickDigestTeaser(activity)

        val nav = navController(activity)
        // A story headline appears only once the served digest is bound, so the test waits for it
        // before checking the destination.
        started.idleUntil { texts(activity).contains("River path reopens") }
        assertEquals(R.id.welveRix, nav.currentDestination?.id)
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.contains("Two stories to start your day."))
        assertTrue(shown.toString(), shown.contains("River path reopens"))

        // RecyclerView lays out only the rows on screen, so the footer with the read count must be
        // scrolled in before texts() can see it; the count is 0 of 2 because no story has been
        // opened.
        activity.findViewById<RecyclerView>(R.id.rvWelveRix).scrollToPosition(3)
        started.idleUntil { texts(activity).contains("You have read 0 of 2 stories") }
        assertTrue(texts(activity).toString(), texts(activity).contains("You have read 0 of 2 stories"))

        val notify = activity.findViewById<TextView>(R.id.btnNotify)
        assertEquals("Notify me", notify.text.toString())
        notify.performClick()
        started.idleUntil { activity.findViewById<TextView>(R.id.btnNotify)?.text == "Stop notifying me" }
        assertEquals("Stop notifying me", activity.findViewById<TextView>(R.id.btnNotify).text.toString())
        // The stored preference is checked as well as the label, to show the choice was saved;
        // mode 0 is MODE_PRIVATE.
        assertTrue(started.app.getSharedPreferences("news_digest_preferences", 0).getBoolean("enable_notification", false))
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeTheFirstStoryOfTheDigestShowsItsParagraphs() {
        subscribe()
        val activity = started.start()

        clickDigestTeaser(activity)

        val paragraph = "Work on the towpath finished on Tuesday."
        // contains() is used because the paragraph may be only part of a longer text view.
        started.idleUntil { texts(activity).any { it.contains(paragraph) } }
        assertTrue(texts(activity).toString(), texts(activity).any { it.contains(paragraph) })
    }

    @Test
    fun aSubscriberOpeningADigestWithNoStoriesSeesTheError() {
        subscribe()
        val activity = started.start()
        // The served digest is replaced after the start but before the click, so the digest loaded
        // on the click has an empty included list.
        started.server.put("digest", """{"summary": {"leadText": "Nothing today."}, "included": []}""")

        clickDigestTeaser(activity)

        // The whole window is searched, since the error text need not sit inside the digest list.
        started.idleUntil { findText(activity.window.decorView, "The digest could not be loaded.") != null }
        assertNotNull(findText(activity.window.decorView, "The digest could not be loaded."))
    }

    @Test
    fun anUnsubscribedUserIsSentFromTheTeaserToTheSubscriptionSheet() {
        // subscribe() is not called here, so the reader has no active subscription.
        val activity = started.start()

        clickDigestTeaser(activity)

        val nav = navController(activity)
        started.idleUntil { nav.currentDestination?.id == R.id.subscriptionFlow }
        assertEquals(R.id.subscriptionFlow, nav.currentDestination?.id)
    }

    private fun subscribe() {
        // The customer info expires 60,000 ms, one minute, after now, so it counts as active for
        // the whole test.
        val purchases = Purchases.configure(PurchasesConfiguration.Builder(started.app, "test").build())
        purchases.customerInfo = CustomerInfo(Date(System.currentTimeMillis() + 60_000))
        // The call blocks until the accessor has read the subscription, before the caller goes on.
        runBlocking { started.graph.subscriptionAccessor.loadActiveSubscription() }
    }

    private fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController

    private fun clickDigestTeaser(activity: MainActivity) {
        started.idleUntil { activity.findViewById<View>(R.id.btnReadStories) != null }
        activity.findViewById<View>(R.id.btnReadStories).performClick()
        // The condition never holds, so the app idles for the whole wait and the click's
        // navigation and loads can settle.
        started.idleUntil { false }
    }

    /**
     * Returns an empty list while the digest list is not laid out, so polling conditions just fail
     * until it appears. The walk is depth first and keeps only text views that are themselves
     * VISIBLE.
     */
    private fun texts(activity: MainActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rvWelveRix) ?: return emptyList()
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(list)
        return out
    }
}
