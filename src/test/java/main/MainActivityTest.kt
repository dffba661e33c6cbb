/*
 * Robolectric tests of the app's start: MainActivity opens with tabs for the served topics and a
 * working bottom navigation. A start adds one launch to the rate-prompt count without showing the
 * prompt, and the Facebook SDK gets the app id from resources.
 */
package main

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.facebook.FacebookSdk
import com.solrodor.getwestlondon.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun theManifestStartsMirrorAppThenMainActivityWithTheServedTopics() {
        val activity = started.start()

        // The tab count stays at zero until the served topics load.
        started.idleUntil { (activity.findViewById<TabLayout>(R.id.tlTopicsPager)?.tabCount ?: 0) > 0 }
        val tabs = activity.findViewById<TabLayout>(R.id.tlTopicsPager)
        assertTrue(tabs != null && tabs.tabCount > 0)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bnvMain)
        nav.selectedItemId = R.id.bookmarksFlow
        started.idleUntil { false }
        assertEquals(R.id.bookmarksFlow, nav.selectedItemId)
    }

    @Test
    fun aStartCountsOneLaunchTowardsTheRatePrompt() {
        val rate = started.app.getSharedPreferences("rate_dialog", 0)
        // Seeds 28 launches and a first launch 4 × 24 × 3,600,000 = 345,600,000 ms, four days,
        // ago.
        rate.edit().putInt("launches", 28).putLong("first_launch", System.currentTimeMillis() - 4 * 24 * 3_600_000L).commit()
        started.start()
        // Idling lets any prompt the start schedules appear before the check.
        started.idleUntil(2) { false }

        // The 29th launch of 30: no prompt yet.
        assertEquals(29, rate.getInt("launches", 0))
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun theStartGivesFacebooksSdkTheAppIdOfTheResources() {
        started.start()

        assertEquals(started.app.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId())
    }
}
