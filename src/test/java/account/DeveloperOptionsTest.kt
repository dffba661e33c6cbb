/*
 * Walks through the developer options screen, reached through openDeveloperOptions. The test adds
 * URLs to the history list and checks the added, invalid and duplicate messages. It then opens and
 * removes the saved URL, shares the channel key through a chooser, and toggles a remote-config
 * override. Each step waits on the screen's visible result before asserting. The history list, the
 * dialogs and the config checkboxes all come from the single activity that the helper returns.
 */
package account

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pages.findText
import pages.texts
import player.PlayerProvider

/** From the start: seven taps on the account tab's version show the developer section, whose item opens developer options. */
fun StartedApp.openDeveloperOptions(): MainActivity {
    val activity = start()
    activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
    idleUntil { activity.findViewById<TextView>(R.id.tvVersion)?.text?.isNotEmpty() == true }
    // DevModeTest shows that seven taps is exactly the count that reveals the section, so fewer
    // would leave devModeContainer hidden.
    repeat(7) { activity.findViewById<View>(R.id.tvVersion).performClick() }
    idleUntil { activity.findViewById<View>(R.id.devModeContainer).isVisible }
    activity.findViewById<View>(R.id.itemContact).performClick()
    // The history list only exists on the developer options screen, so its presence marks arrival
    // there.
    idleUntil { activity.findViewById<View>(R.id.fragment_developer_history_RecyclerView) != null }
    return activity
}

@RunWith(RobolectricTestRunner::class)
class DeveloperOptionsTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun developerOptionsKeepTestUrlsShareTheChannelIdAndOverrideRemoteConfigs() {
        val activity = started.openDeveloperOptions()
        val history = activity.findViewById<RecyclerView>(R.id.fragment_developer_history_RecyclerView)
        // Each call opens the add dialog, fills the title and URL fields, and confirms. It then
        // waits until the string resource given as message appears anywhere in the window's view
        // tree, and asserts that it is there. The message id is also the assertion's failure text.
        fun add(title: String, url: String, message: Int) {
            activity.findViewById<View>(R.id.fragment_developer_add_FloatingActionButton).performClick()
            started.idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog.findViewById<EditText>(R.id.title_search_EditText).setText(title)
            dialog.findViewById<EditText>(R.id.url_search_EditText).setText(url)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            started.runUntil { findText(activity.window.decorView, activity.getString(message)) != null }
            assertTrue(activity.getString(message), findText(activity.window.decorView, activity.getString(message)) != null)
        }

        // Three cases are covered: a valid URL is added, a string that is not a URL is rejected,
        // and a second entry with an already saved URL is refused with the "exist" message. Only
        // the first call leaves a row, which is why a childCount of 1 is expected.
        add("Test page", "https://example.com/test-page", R.string.developer_option_url_added)
        add("Not one", "not a url", R.string.developer_option_url_invalid)
        add("Again", "https://example.com/test-page", R.string.developer_option_url_exist)
        started.idleUntil { history.childCount == 1 }
        // The single row's texts read title first, then URL.
        assertEquals(listOf("Test page", "https://example.com/test-page"), history.texts())

        // Tapping the row starts an activity whose data is the saved URL. peekNextStartedActivity
        // leaves that intent queued for the nextStartedActivity read that follows.
        history.getChildAt(0).performClick()
        started.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("https://example.com/test-page"), shadowOf(activity).nextStartedActivity.data)

        history.getChildAt(0).findViewById<View>(R.id.removeButton).performClick()
        // The wait checks the adapter's itemCount rather than childCount, so it tracks the data
        // and not the laid-out rows.
        started.idleUntil { history.adapter!!.itemCount == 0 }
        assertEquals(0, history.adapter!!.itemCount)

        activity.findViewById<View>(R.id.fragment_developer_share_channel_id).performClick()
        started.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The share button starts a chooser, and the actual send intent is wrapped inside it under
        // EXTRA_INTENT. Its text must equal the airship settings' selectedKey.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(started.graph.airshipSettings.selectedKey, share.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<View>(R.id.fragment_developer_remote_configs).performClick()
        started.idleUntil { activity.findViewById<View>(R.id.fragment_remote_config_widget) != null }
        fun checkBox(text: String) = findText(activity.findViewById(R.id.fragment_remote_config_widget), text) as CheckBox
        // Builds a new config object on every call, so each assertion reads the override as it
        // stands at that moment, not a value held by the checkbox.
        fun appConfig() = PlayerProvider.createPlayer(started.app, started.graph.flavorConfig)
        // The flag's checkbox starts disabled. Ticking the dev mode checkbox first is what enables
        // it, and after that each tap flips the value that appConfig reads.
        assertFalse(checkBox("enable_tap_tag_teasers").isEnabled)
        checkBox(activity.getString(R.string.dev_mode)).performClick()
        checkBox("enable_tap_tag_teasers").performClick()
        assertTrue(appConfig().getBoolean("enable_tap_tag_teasers"))
        checkBox("enable_tap_tag_teasers").performClick()
        assertFalse(appConfig().getBoolean("enable_tap_tag_teasers"))
    }
}
