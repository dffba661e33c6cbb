/*
 * Checks that the add-topic tap-target prompt on a topic screen respects a cooldown kept in
 * WelneLinPrefs. The test sets the stored last-shown time, opens the Local topic from Discover
 * through openLocal, then searches the window's view tree for a prompt view. Afterwards the prefs
 * are read again to see whether the feature was used up and the last-shown time was reset.
 */
package discover

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.welnelin.FeatureType
import app.welnelin.WelneLinPrefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import java.time.Duration
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt

@RunWith(RobolectricTestRunner::class)
class FeatureDiscoveryTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    /**
     * True if this view or any of its descendants is the prompt's own view; the search goes depth
     * first through ViewGroups.
     */
    private fun View.hasPrompt(): Boolean =
        this is MaterialTapTargetPrompt.PromptView || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasPrompt() })

    private fun openLocal(activity: MainActivity) {
        // More than one bound row is taken as a sign that the list has loaded; Local is then
        // picked by name.
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvDiscover)?.childCount ?: 0 > 1 }
        val list = activity.findViewById<RecyclerView>(R.id.rvDiscover)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.discover_topic_name)?.text == "Local" }.performClick()
        started.idleUntil { activity.findViewById<View>(R.id.flTopicDetail) != null }
        // The prompt is asked for a second after the topic screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The condition never holds, so this call only lets the work queued by the two-second
        // advance run before the caller asserts.
        started.idleUntil { false }
    }

    @Test
    fun theAddTopicPromptShowsOnATopicScreenOnlyAfterTheTwoHourCooldown() {
        val activity = started.start()
        val prefs = WelneLinPrefs(started.app)
        val hour = 60 * 60 * 1000L
        // One hour ago is inside the two-hour cooldown, so no prompt is expected and the feature
        // stays enabled.
        prefs.setLastShownTime(System.currentTimeMillis() - hour)
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.discoverFlow

        openLocal(activity)
        assertFalse(activity.window.decorView.hasPrompt())
        assertTrue(prefs.isFeatureEnabled(FeatureType.ADD_TOPIC.id))

        // Three hours ago is past the cooldown, so reopening the topic should show the prompt,
        // disable the feature and store a fresh last-shown time.
        prefs.setLastShownTime(System.currentTimeMillis() - 3 * hour)
        // Pops back to Discover so that openLocal can click the Local row again.
        activity.findViewById<View>(R.id.frMainNavHost).findNavController().popBackStack()
        openLocal(activity)
        assertTrue(activity.window.decorView.hasPrompt())
        assertFalse(prefs.isFeatureEnabled(FeatureType.ADD_TOPIC.id))
        // A last-shown time less than an hour old shows that it was written during this run, not
        // left over from the earlier setting.
        assertTrue(System.currentTimeMillis() - prefs.getLastShownTime() < hour)
    }
}
