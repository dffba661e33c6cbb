/*
 * Checks the feed's MPU advert slot. When no advert fills the slot, the house advert appears in
 * its place, and the slot's ad-free button opens the subscription sheet listing the configured
 * offerings. houseAd() does the shared setup: it marks the device online, serves Local's feed from
 * a resource, starts the app and selects the second topic tab. It then finds Local's RecyclerView
 * and scrolls to its first MPU item until the house advert text is shown.
 */
package ads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.TeaserStyle
import com.google.android.material.tabs.TabLayout
import com.solrodor.getwestlondon.R
import com.jaltevio.subscription.ui.SubscriptionDialogFragment
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.StoreProduct
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import pages.findText
import pages.fragments

@RunWith(RobolectricTestRunner::class)
class FeedAdvertTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun aFeedMpuSlotWithNoAdShowsTheHouseAd() {
        val feed = houseAd()

        assertTrue(findText(feed, "Try the dark theme in Settings") != null)
    }

    @Test
    fun theAdFreeButtonOfAFeedAdSlotOpensTheSubscriptionSheetWithTheOfferings() {
        val feed = houseAd()
        val activity = started.controller.get()
        // One offering holds one monthly package priced £1.99, so the sheet should render exactly
        // one entry showing that price.
        Purchases.sharedInstance.offerings = Offerings(Offering("default", listOf(Package("monthly", PackageType.MONTHLY, StoreProduct("£1.99")))), emptyMap())

        (0 until feed.childCount).map { feed.getChildAt(it) }.first { findText(it, "Try the dark theme in Settings") != null }
            .findViewById<View>(R.id.btnSubscription).performClick()
        // The sheet is looked up afresh on every call because it is added only after the click,
        // and it is null until then.
        val sheet = { fragments(activity.supportFragmentManager).filterIsInstance<SubscriptionDialogFragment>().firstOrNull()?.view }
        // A missing sheet or container counts as zero children, so the wait keeps polling until
        // offerings are added.
        started.idleUntil { (sheet()?.findViewById<ViewGroup>(R.id.llOfferingsContainter)?.childCount ?: 0) > 0 }

        assertEquals(1, sheet()!!.findViewById<ViewGroup>(R.id.llOfferingsContainter).childCount)
        assertTrue(findText(sheet()!!, "£1.99") != null)
    }

    /** From the start, shows Local's MPU slot, which the ad SDK stand-in leaves to the house ad; gives Local's feed. */
    private fun houseAd(): RecyclerView {
        // The device is online: adverts are only asked for with a network.
        val connectivity = started.app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Local's feed, long enough to hold an MPU slot.
        started.server.put("lists/android/1/topics/local", javaClass.getResource("/ads/local.json")!!.readText())
        val activity = started.start()
        // A tab count above one means tab index 1 exists to be selected.
        started.idleUntil { (activity.findViewById<TabLayout>(R.id.tlTopicsPager)?.tabCount ?: 0) > 1 }
        // Local has an ad unit; the ad SDK stand-in answers no fill.
        activity.findViewById<TabLayout>(R.id.tlTopicsPager).getTabAt(1)!!.select()
        // Waits until Local's list exists and its adapter holds an MPU item.
        started.idleUntil { localFeed(activity.window.decorView)?.let { mpuPosition(it) } != null }
        val feed = localFeed(activity.window.decorView)!!

        // Only bound items have views, so scrolling to the MPU position is what lets the house
        // advert's text be found.
        feed.scrollToPosition(mpuPosition(feed)!!)
        started.idleUntil { findText(feed, "Try the dark theme in Settings") != null }
        return feed
    }

    /**
     * Scans adapter positions in order for the first item whose view type equals MPU_ADVERT's
     * ordinal. If items 0 to 3 are teasers and item 4 is the slot, it gives 4. It gives null with
     * no adapter or no such item.
     */
    private fun mpuPosition(feed: RecyclerView): Int? = feed.adapter?.let { adapter ->
        (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == TeaserStyle.MPU_ADVERT.ordinal }
    }

    /**
     * Searches the view tree depth first. Every topic page's list can carry the id
     * rvTopicFragment, so the shown check and Local's story text pick out Local's list.
     */
    private fun localFeed(view: View): RecyclerView? = when {
        view is RecyclerView && view.id == R.id.rvTopicFragment && view.isShown && findText(view, "Library extends its hours") != null -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { localFeed(view.getChildAt(it)) }
        else -> null
    }
}
