/*
 * Drives the My News feed and its tabs through the started app. One test rewrites the served top
 * topic and calls the feed's refresh listener until the new headline shows. The other unselects
 * the Local topic from its Discover detail screen and waits for its tab to go. Every wait polls
 * what the screen or the topic store holds rather than sleeping for fixed times.
 */
package main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.solrodor.getwestlondon.R
import discover.signIn
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pages.texts

@RunWith(RobolectricTestRunner::class)
class MyNewsTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    /**
     * Tab titles in order; a missing tab or title reads as the string "null".
     */
    private fun TabLayout.names() = (0 until tabCount).map { getTabAt(it)?.text.toString() }

    @Test
    fun pullingTheFeedDownSyncsItAgainFromTheApi() {
        val activity = started.start()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvTopicFragment)?.texts()?.any { "River path reopens" in it } == true }
        val top = File(started.data, "lists/android/1/topics/top.json").readText()
        // The served top topic now differs from the stored one in its headline and in the item id
        // c1001, which becomes c1001b.
        started.server.put("lists/android/1/topics/top", top.replace("River path reopens", "Bridge closes for a week").replace("c1001", "c1001b"))

        // The user's pull on the feed calls the layout's refresh listener.
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.srlTopicFragment)
        // The listener sits in a private field, so reflection reads the one the feed registered
        // and calls it as a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvTopicFragment).texts().any { "Bridge closes for a week" in it } }
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvTopicFragment).texts().any { "Bridge closes for a week" in it })
    }

    @Test
    fun aTopicRemovedFromItsScreenLeavesTheTabs() {
        val activity = started.start()
        started.idleUntil { activity.findViewById<TabLayout>(R.id.tlTopicsPager)?.names()?.contains("Local") == true }
        started.signIn()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bnvMain)
        nav.selectedItemId = R.id.discoverFlow
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvDiscover)?.texts()?.contains("Local") == true }
        // Only rows the list has laid out are searched; first throws if none of them names Local.
        val list = activity.findViewById<RecyclerView>(R.id.rvDiscover)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.discover_topic_name)?.text == "Local" }.performClick()
        started.idleUntil { activity.findViewById<View>(R.id.flTopicDetail) != null }

        shadowOf(activity).clickMenuItem(R.id.action_add_remove_topic)
        // The tabs are read only after the store holds Local as not selected, so the switch back
        // sees the change.
        started.idleUntil { started.graph.topicStore.getAll().any { it.name == "Local" && !it.isSelected } }
        nav.selectedItemId = R.id.myNewsFlow
        // An empty list of names doesn't satisfy the wait, so a layout with no tabs yet can't pass
        // as Local removed.
        started.idleUntil { activity.findViewById<TabLayout>(R.id.tlTopicsPager)?.names()?.let { it.isNotEmpty() && "Local" !in it } == true }
        val tabs = activity.findViewById<TabLayout>(R.id.tlTopicsPager).names()
        assertTrue(tabs.contains("Top stories"))
        assertFalse(tabs.contains("Local"))
    }
}
