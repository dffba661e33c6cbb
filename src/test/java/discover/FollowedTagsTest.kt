/*
 * Covers followed tags from both ends. In the first test, tags are followed directly through the
 * topic accessor. The test opens the followed-tags list from its Discover card, opens and leaves
 * one tag's topic, then deletes a tag in edit mode and undoes the delete through the snackbar. In
 * the second test, local JSON resources serve an article and a tag list, and the article is opened
 * by a view intent. The test clicks the article's tag, follows that topic from the menu and finds
 * it again on Discover. Following is always checked in the topic store through isFollowed.
 */
package discover

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.domain.model.Tag
import com.solrodor.getwestlondon.R
import kotlinx.coroutines.runBlocking
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pages.findText

@RunWith(RobolectricTestRunner::class)
class FollowedTagsTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    /**
     * Returns the names of bound rows only, skipping children that have no name view.
     */
    private fun RecyclerView.names(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.followed_item_name)?.text?.toString()
    }

    /**
     * Throws NoSuchElementException when no bound row has that name, which fails the test at that
     * step.
     */
    private fun RecyclerView.row(name: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.followed_item_name)?.text == name }

    /**
     * A name counts as followed when the store holds a topic with that name whose isSelected is
     * true.
     */
    private fun isFollowed(name: String) = started.graph.topicStore.getAll().any { it.name == name && it.isSelected }

    @Test
    fun followedTagsOpenFromDiscoverAndOneOpensIsDeletedAndRestored() {
        val activity = started.start()
        val topics = started.graph.topicAccessor
        // Runs the suspend accessor calls to completion, so both tags are stored and followed
        // before Discover is opened.
        runBlocking {
            listOf(Tag(41, "Canals"), Tag(42, "Markets")).forEach {
                // Each tag's topic is saved first and then selected through the key that the
                // accessor derives from that tag.
                topics.saveTopicForTag(it)
                topics.setTopicSelected(topics.getTagTopicKey(it), true)
            }
        }
        started.signIn()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.discoverFlow
        // A counter text containing 2 shows that both followed tags reached the Discover card.
        started.idleUntil { activity.findViewById<TextView>(R.id.tvDiscoverFollowedTagsCounter)?.text?.contains("2") == true }
        activity.findViewById<View>(R.id.mcvDiscoverFollowedTags).performClick()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvNorvaDor)?.names()?.size == 2 }
        // The names are sorted because this test does not assert the list's order.
        assertEquals(listOf("Canals", "Markets"), activity.findViewById<RecyclerView>(R.id.rvNorvaDor).names().sorted())

        val navController = activity.findViewById<View>(R.id.frMainNavHost).findNavController()
        activity.findViewById<RecyclerView>(R.id.rvNorvaDor).row("Markets").performClick()
        started.idleUntil { navController.currentDestination?.id == R.id.singleTopicFlow }
        assertEquals(R.id.singleTopicFlow, navController.currentDestination?.id)
        // Popping back returns to the followed-tags list, which is bound again, so the wait below
        // looks the RecyclerView up anew.
        navController.popBackStack()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvNorvaDor)?.names()?.size == 2 }
        // This reference is kept through the edit steps below, which rely on the same RecyclerView
        // staying on screen.
        val list = activity.findViewById<RecyclerView>(R.id.rvNorvaDor)

        // Edit mode is entered through the options menu, so the row click that follows selects
        // Canals instead of opening it.
        shadowOf(activity).clickMenuItem(R.id.action_edit)
        started.idleUntil { false }
        list.row("Canals").performClick()
        started.idleUntil { false }
        activity.findViewById<View>(R.id.btnDelete).performClick()
        // The delete must both drop the row and unfollow the topic in the store.
        started.idleUntil { list.names() == listOf("Markets") }
        assertEquals(listOf("Markets"), list.names())
        assertFalse(isFollowed("Canals"))

        // The snackbar's action undoes the delete, which must restore both the row and the
        // followed state.
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        started.idleUntil { list.names().size == 2 }
        assertEquals(listOf("Canals", "Markets"), list.names().sorted())
        assertTrue(isFollowed("Canals"))
    }

    @Test
    fun aTagOnAnArticleOpensItsTopicWhichIsFollowedThenOpensFromDiscover() {
        // The local server answers these two paths with the resource files, so both the article
        // and the tag's list come from test data.
        started.server.put("articles/android/1/articles/1007", javaClass.getResource("/discover/canals-1007.json")!!.readText())
        started.server.put("lists/android/1/tags/41", javaClass.getResource("/discover/tag-41.json")!!.readText())
        val activity = started.start()
        started.signIn()
        // The link is handed to the app as a view intent, the same way a browser or another app
        // would send it.
        started.openLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/news/towpath-festival-1007")))
        // The fetched article's content job waits on the looper's clock, then runs in the background.
        started.runUntil { findText(activity.window.decorView, "Canals") != null }
        started.idleUntil(30) { findText(activity.window.decorView, "Canals") != null }
        // findText returns the view showing the given text; clicking the tag opens its topic.
        findText(activity.window.decorView, "Canals")!!.performClick()

        val navController = activity.findViewById<View>(R.id.frMainNavHost).findNavController()
        // The topic screen counts as ready once a headline from the served tag list is shown
        // inside it.
        started.idleUntil(30) { activity.findViewById<View>(R.id.flTopicDetail)?.let { findText(it, "Lock gates replaced") } != null }
        assertEquals(R.id.singleTopicFlow, navController.currentDestination?.id)
        shadowOf(activity).clickMenuItem(R.id.action_add_remove_topic)
        started.idleUntil { isFollowed("Canals") }
        assertTrue(isFollowed("Canals"))

        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.discoverFlow
        // Only Canals is followed in this test, so the counter should read 1.
        started.idleUntil { activity.findViewById<TextView>(R.id.tvDiscoverFollowedTagsCounter)?.text?.contains("1") == true }
        activity.findViewById<View>(R.id.mcvDiscoverFollowedTags).performClick()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvNorvaDor)?.names() == listOf("Canals") }
        // Opening the tag from the followed list must lead to the same single-topic destination as
        // opening it from the article.
        activity.findViewById<RecyclerView>(R.id.rvNorvaDor).row("Canals").performClick()
        started.idleUntil { navController.currentDestination?.id == R.id.singleTopicFlow }
        assertEquals(R.id.singleTopicFlow, navController.currentDestination?.id)
    }
}
