package ads

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.TeaserStyle
import com.google.android.material.tabs.TabLayout
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import pages.findText

@RunWith(RobolectricTestRunner::class)
class FeedAdvertTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun aFeedMpuSlotWithNoAdShowsTheHouseAd() {
        // The device is online: adverts are only asked for with a network.
        val connectivity = started.app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Local's feed, long enough to hold an MPU slot.
        started.server.put("lists/android/1/topics/local", javaClass.getResource("/ads/local.json")!!.readText())
        val activity = started.start()
        started.idleUntil { (activity.findViewById<TabLayout>(R.id.tlTopicsPager)?.tabCount ?: 0) > 1 }
        // Local has an ad unit; the ad SDK stand-in answers no fill.
        activity.findViewById<TabLayout>(R.id.tlTopicsPager).getTabAt(1)!!.select()
        started.idleUntil { localFeed(activity.window.decorView)?.let { mpuPosition(it) } != null }
        val feed = localFeed(activity.window.decorView)!!

        feed.scrollToPosition(mpuPosition(feed)!!)
        started.idleUntil { findText(feed, "Try the dark theme in Settings") != null }

        assertTrue(findText(feed, "Try the dark theme in Settings") != null)
    }

    private fun mpuPosition(feed: RecyclerView): Int? = feed.adapter?.let { adapter ->
        (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == TeaserStyle.MPU_ADVERT.ordinal }
    }

    private fun localFeed(view: View): RecyclerView? = when {
        view is RecyclerView && view.id == R.id.rvTopicFragment && view.isShown && findText(view, "Library extends its hours") != null -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { localFeed(view.getChildAt(it)) }
        else -> null
    }
}
