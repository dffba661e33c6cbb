/*
 * Checks that the account tab's share-app entry starts a send intent whose text contains the app's
 * package name.
 */
package account

import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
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
class ShareAppTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun shareThisAppSendsTheStoreLinkText() {
        val activity = started.start()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.itemShareApp) != null }
        activity.findViewById<View>(R.id.itemShareApp).performClick()
        // peek leaves the intent queued, so the nextStartedActivity read below still returns it.
        started.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only containment of the package name is checked, so the rest of the share text can
        // change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName))
    }
}
