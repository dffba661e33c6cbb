/*
 * Robolectric test of the developer database-health screen. It opens the screen from developer
 * options and checks the topics row against the topic store's count and a "Never" last attempt.
 * Sharing must start an activity wrapping an ACTION_SEND intent whose text holds the rows as JSON.
 * The clean action must update the attempt and success rows and show the refreshed toast.
 */
package account

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthAdapter
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DbHealthTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun theDbHealthScreenShowsTheTableCountsAndSendsThemAsJson() {
        val activity = started.openDeveloperOptions()
        activity.findViewById<View>(R.id.fragment_developer_db_health).performClick()
        // Reads the adapter's rows afresh on each call and returns an empty list until the
        // recycler view and its adapter exist, so idleUntil can poll it.
        fun rows() = (activity.findViewById<RecyclerView>(R.id.fragment_db_health_recycler_view)?.adapter as? DbHealthAdapter)?.rows.orEmpty()
        // first throws when no row has the title, which fails the test at that point.
        fun value(title: String) = rows().first { it.title == title }.value
        started.idleUntil { rows().isNotEmpty() }
        assertEquals(started.graph.topicStore.countAll().toString(), value("topics"))
        assertEquals("Never", value("Last attempt"))

        activity.findViewById<View>(R.id.fragment_db_health_share).performClick()
        started.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The send intent sits inside EXTRA_INTENT of the started activity, so it is unwrapped
        // before its action and text are checked.
        val email = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("\"title\": \"topics\""))

        activity.findViewById<View>(R.id.fragment_db_health_clean_db).performClick()
        // The test waits only for the attempt row to change, then requires the success row to have
        // changed too, so a failed clean run fails here.
        started.idleUntil { value("Last attempt") != "Never" }
        assertEquals(activity.getString(R.string.developer_options_db_health_refreshed), ShadowToast.getTextOfLatestToast())
        assertTrue(value("Last success") != "Never")
    }
}
