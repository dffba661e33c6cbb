/*
 * Starts the app with its config load made to fail and checks that My News shows the no-connection
 * error view. Both the lead text and the info text are looked up from string resources, so the
 * test follows the app's wording.
 */
package main

import com.solrodor.getwestlondon.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.findText

@RunWith(RobolectricTestRunner::class)
class ErrorViewTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun myNewsShowsTheErrorViewWhenTheFirstRunsConfigFailsToLoad() {
        // Robolectric's network has no internet capability, so the failure reads as no connection.
        val activity = started.start(config = false)
        val title = activity.getString(R.string.error_no_connection_lead_text)
        // Waits until the lead text appears in the window's view tree before asserting both texts.
        started.idleUntil { findText(activity.window.decorView, title) != null }

        assertNotNull(findText(activity.window.decorView, title))
        assertNotNull(findText(activity.window.decorView, activity.getString(R.string.error_no_connection_info_text)))
    }
}
