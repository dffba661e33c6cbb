/*
 * Drives the signed-in app through the Discover tab with Robolectric. Each test starts the app,
 * signs in, switches the bottom navigation to Discover and waits until the served topic list has
 * bound. The first test follows a topic with its row toggle, then checks the topic store and the
 * My News tabs. The second opens a topic's screen, checks its feed and follows the topic from the
 * toolbar menu. Every wait goes through started.idleUntil, so the assertions read views only after
 * queued work has produced them, and close tears the started app down after each test.
 */
package discover

import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiscoverTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own StartedApp and no
     * app state carries over between tests.
     */
    private val started = StartedApp()

    @After
    fun stop() = started.close()

    /**
     * Reads only the rows the RecyclerView has laid out and skips children that have no name view,
     * so the result is the bound rows, not the adapter's full item list.
     */
    private fun RecyclerView.names(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.discover_topic_name)?.text?.toString()
    }

    @Test
    fun discoverListsTheServedTopicsAndFollowingOneAddsItToMyNews() {
        val activity = started.start()
        started.signIn()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bnvMain)
        nav.selectedItemId = R.id.discoverFlow
        // Waits for the last expected topic so that the whole list is bound before its order is
        // asserted.
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvDiscover)?.names()?.contains("Football") == true }
        val list = activity.findViewById<RecyclerView>(R.id.rvDiscover)
        // The served order is expected to be kept exactly, with Local first and Football last.
        assertEquals(listOf("Local", "Podcasts", "Football"), list.names())

        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.discover_topic_name)?.text == "Football" }
        // The toggle inside the row follows the topic, while a click on the row itself opens the
        // topic screen, as the second test shows.
        row.findViewById<View>(R.id.discover_topic_toggle).performClick()
        // The topic store is checked rather than the view; a followed topic is one whose
        // isSelected is true.
        started.idleUntil { started.graph.topicStore.getAll().any { it.name == "Football" && it.isSelected } }

        nav.selectedItemId = R.id.myNewsFlow
        // The test expects My News to show one tab per followed topic, so a Football tab shows
        // that the follow reached that screen.
        started.idleUntil { activity.findViewById<TabLayout>(R.id.tlTopicsPager)?.let { tabs -> (0 until tabs.tabCount).any { tabs.getTabAt(it)?.text == "Football" } } == true }
        val tabs = activity.findViewById<TabLayout>(R.id.tlTopicsPager)
        assertTrue((0 until tabs.tabCount).any { tabs.getTabAt(it)?.text == "Football" })
    }

    /**
     * Collects the text of every TextView under a view, depth first, so a detail screen can be
     * searched without knowing its layout.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aTopicOpensFromDiscoverWithItsFeedAndIsAddedFromItsScreen() {
        val activity = started.start()
        started.signIn()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.discoverFlow
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvDiscover)?.names()?.contains("Football") == true }
        val list = activity.findViewById<RecyclerView>(R.id.rvDiscover)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.discover_topic_name)?.text == "Football" }.performClick()

        // Waits with a larger allowance than the default, because the topic's feed must be fetched
        // and bound before its headline appears.
        started.idleUntil(30) { activity.findViewById<View>(R.id.flTopicDetail)?.texts()?.contains("Cup final tickets go on sale") == true }
        // The navigation destination confirms that the row click navigated, and did not only
        // change a view in place.
        assertEquals(R.id.singleTopicFlow, activity.findViewById<View>(R.id.frMainNavHost).findNavController().currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.flTopicDetail).texts().contains("Cup final tickets go on sale"))

        // The add/remove action sits in the activity's options menu, so it is clicked through the
        // shadow activity rather than through a view.
        shadowOf(activity).clickMenuItem(R.id.action_add_remove_topic)
        started.idleUntil { started.graph.topicStore.getAll().any { it.name == "Football" && it.isSelected } }
        assertTrue(started.graph.topicStore.getAll().any { it.name == "Football" && it.isSelected })
    }
}
