/*
 * Checks that the notifications row on the account screen turns Airship's user notifications off
 * and stores that choice in the app's privacy preferences.
 */
package push

import android.Manifest
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.notifications.PrivacyPrefs
import com.solrodor.getwestlondon.R
import com.urbanairship.UAirship
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Apart from [PushTest]: Airship's push manager is one per process, and this test turns it off. */
@RunWith(RobolectricTestRunner::class)
class NotificationsToggleTest {

    private val started = StartedApp()
    /**
     * This is a getter, so each read goes to whatever instance UAirship.shared() returns at that
     * moment.
     */
    private val push get() = UAirship.shared().pushManager

    @After
    fun stop() = started.close()

    @Test
    fun myAccountsToggleTurnsUserNotificationsOffAndKeepsTheSetting() {
        shadowOf(started.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = started.start()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        // Waits for notifications to be on as well as for the row, so the click starts from the on
        // state.
        started.idleUntil { activity.findViewById<View>(R.id.itemNotifications) != null && push.userNotificationsEnabled }

        activity.findViewById<View>(R.id.itemNotifications).performClick()
        started.idleUntil { !push.userNotificationsEnabled }

        assertFalse(push.userNotificationsEnabled)
        // The off choice must also be persisted, not only applied to the push manager.
        assertFalse(PrivacyPrefs(started.app).isEnabled())
    }
}
