/*
 * Drives the subscription sheet from a started app. A second topic tab shows its own feed without
 * navigating or opening the sheet. An Airship premium link opens the sheet listing the offerings
 * set on Purchases. A purchase there shows the not-allowed error and grants no premium. Once
 * customer info with a future expiry is loaded, the same link opens no sheet.
 */
package subscription

import android.content.Intent
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.jaltevio.notifications.UAirshipDeepLinkActivity
import com.jaltevio.subscription.ui.SubscriptionDialogFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.StoreProduct
import com.solrodor.getwestlondon.R
import java.util.Date
import kotlinx.coroutines.runBlocking
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import pages.findText

@RunWith(RobolectricTestRunner::class)
class SubscriptionSheetTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    /**
     * Looks only among the nav host's child fragments and returns the first sheet, or null when
     * none is attached; the !! throws if the nav host is missing.
     */
    private fun com.jaltevio.main.ui.main.MainActivity.sheet(): SubscriptionDialogFragment? =
        supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!.childFragmentManager.fragments
            .filterIsInstance<SubscriptionDialogFragment>().firstOrNull()

    /** Airship's premium feature link, as a push opens it: its activity hands the app's premium web link on. */
    private fun openPremiumLink() {
        val airship = Robolectric.buildActivity(UAirshipDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("getwestlondon://feature/premium"))).create().get()
        started.openLink(shadowOf(airship).nextStartedActivity)
    }

    @Test
    fun anotherTopicTabShowsItsFeedAndNoSheet() {
        // Served before the start so that the second tab's feed comes from this file.
        started.server.put("lists/android/1/topics/local", javaClass.getResource("/ads/local.json")!!.readText())
        val activity = started.start()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment).navController
        // The tabs arrive after the start, so the test waits for more than one tab before
        // selecting index 1.
        started.idleUntil { (activity.findViewById<TabLayout>(R.id.tlTopicsPager)?.tabCount ?: 0) > 1 }

        activity.findViewById<TabLayout>(R.id.tlTopicsPager).getTabAt(1)!!.select()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvTopicFragment)?.let { findText(it, "Library extends its hours") } != null }
        // The condition never holds, so the wait runs as long as idleUntil allows, giving any late
        // navigation or sheet time to appear before the checks.
        started.idleUntil { false }

        assertTrue(activity.findViewById<RecyclerView>(R.id.rvTopicFragment)?.let { findText(it, "Library extends its hours") } != null)
        // Selecting a tab stays on the same destination.
        assertEquals(R.id.myNewsFlow, nav.currentDestination?.id)
        assertNull(activity.sheet())
    }

    @Test
    fun thePremiumLinkOpensTheSheetWithTheOfferingsAPurchaseIsRefusedAndAPaidUserGetsNoSheet() {
        val activity = started.start()
        val monthly = Package("monthly", PackageType.MONTHLY, StoreProduct("£1.99"))
        // Set after the start but before the link, so the sheet loads this one monthly package.
        Purchases.sharedInstance.offerings = Offerings(Offering("default", listOf(monthly)), emptyMap())

        openPremiumLink()
        started.idleUntil { (activity.sheet()?.view?.findViewById<android.view.ViewGroup>(R.id.llOfferingsContainter)?.childCount ?: 0) > 0 }
        val sheet = activity.sheet()!!.requireView()
        val offerings = sheet.findViewById<android.view.ViewGroup>(R.id.llOfferingsContainter)
        // There is one row per package in the offering.
        assertEquals(1, offerings.childCount)

        sheet.findViewById<View>(R.id.btnPurchase).performClick()
        started.idleUntil { sheet.findViewById<View>(R.id.viewError).visibility == View.VISIBLE }
        val error = sheet.findViewById<View>(R.id.viewError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.sub_not_allowed), error.findViewById<TextView>(R.id.tvSubscriptionError).text.toString())
        // The refusal must leave the reader without premium access.
        assertFalse(started.graph.subscriptionRepository.hasPremiumAccess())

        activity.sheet()!!.dismiss()
        Purchases.sharedInstance.customerInfo = CustomerInfo(Date(System.currentTimeMillis() + 60_000))
        // Loads the future expiry into the app's state, so the next link sees a paid reader.
        runBlocking { started.graph.subscriptionAccessor.loadActiveSubscription() }
        openPremiumLink()
        // Again the condition is never true, so the wait lasts its full length before the sheet's
        // absence is checked.
        started.idleUntil { false }
        assertNull(activity.sheet())
    }
}
