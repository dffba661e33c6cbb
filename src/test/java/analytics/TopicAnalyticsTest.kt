/*
 * Checks the Firebase Analytics events the app logs. Selecting the second topic tab logs
 * apps_topic_opened and main_selected_taco for Local, with page name, object type and ad id.
 * Opening an article from My News logs a teaser click with the article id, topic key and position.
 * Events are read from the FirebaseAnalytics instance's events list as pairs of event name and
 * Bundle.
 */
package analytics

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.openArticle

@RunWith(RobolectricTestRunner::class)
class TopicAnalyticsTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun openingATopicTabLogsItsOpeningAndSelectionWithTheAdId() {
        val activity = started.start()
        val events = FirebaseAnalytics.getInstance(started.app).events
        started.idleUntil { (activity.findViewById<TabLayout>(R.id.tlTopicsPager)?.tabCount ?: 0) > 1 }

        activity.findViewById<TabLayout>(R.id.tlTopicsPager).getTabAt(1)!!.select()
        started.idleUntil { events.any { it.first == "apps_topic_opened" && it.second.getString("topic_name") == "Local" } }

        // last takes the latest apps_topic_opened, so an opening logged earlier for another topic
        // does not count.
        assertEquals("Local", events.last { it.first == "apps_topic_opened" }.second.getString("topic_name"))
        // The selection after the first carries the shared event data: screen, page and the ad id.
        val selected = events.last { it.first == "main_selected_taco" }.second
        val store = started.graph.flavorConfig.storeId
        assertEquals("Local", selected.getString("section"))
        // The page name repeats the store id twice before the section, so for a store id S it
        // reads S:S:Local.
        assertEquals("$store:$store:Local", selected.getString("pageName"))
        assertEquals("Menu", selected.getString("objectType"))
        // The expected value is the first ad id replayed by the ad id provider's flow.
        assertEquals(started.graph.adIdProvider.observeAdId().replayCache.first(), selected.getString("nativeAppUid"))
    }

    @Test
    fun openingAnArticleFromMyNewsLogsItsTeaserClickWithTheArticleTopicAndPosition() {
        val activity = started.start()
        val events = FirebaseAnalytics.getInstance(started.app).events
        started.openArticle(activity, "River path reopens", "Work on the towpath finished on Tuesday.")

        // The first commit's article page logs no article event of its own (nothing calls trackArticleEnd).
        val click = events.last { it.first == "apps_topic_teaser_click" }.second
        assertEquals("1001", click.getString("article_id"))
        assertEquals("news_top", click.getString("topic_key"))
        // Position 0 is the first teaser in its list.
        assertEquals(0, click.getInt("item_position"))
    }
}
