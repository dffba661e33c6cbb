/*
 * Follows an author through the topic accessor before signing in. The test then checks that
 * Discover's followed-authors card counts that author and that the card opens a list with the
 * author's name. Tapping the author's row must open the single-topic screen.
 */
package lists

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.domain.model.Author
import com.solrodor.getwestlondon.R
import discover.signIn
import kotlinx.coroutines.runBlocking
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FollowedAuthorsTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    /**
     * Returns the names of bound rows, skipping children that have no name view.
     */
    private fun RecyclerView.names(): List<String> = (0 until childCount).mapNotNull {
        getChildAt(it).findViewById<TextView>(R.id.followed_item_name)?.text?.toString()
    }

    @Test
    fun followedAuthorsOpenFromDiscoverAndAnAuthorOpensTheirArticles() {
        val activity = started.start()
        // Follows the author before sign-in, so Discover has one author to count when it is
        // opened.
        runBlocking { started.graph.topicAccessor.setAuthorFollowed(Author("7", "Ann Reed", null, "Reporter", null), true) }
        started.signIn()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.discoverFlow
        // A counter text containing 1 is the sign that Discover has picked up the follow.
        started.idleUntil { activity.findViewById<TextView>(R.id.tvDiscoverFollowedAuthorsCounter)?.text?.contains("1") == true }
        activity.findViewById<View>(R.id.mcvDiscoverFollowedAuthors).performClick()
        val navController = activity.findViewById<View>(R.id.frMainNavHost).findNavController()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvNorvaDor)?.names()?.isNotEmpty() == true }
        // The destination check shows that the card navigated to the followed-authors screen.
        assertEquals(R.id.followedAuthors, navController.currentDestination?.id)
        val list = activity.findViewById<RecyclerView>(R.id.rvNorvaDor)
        assertEquals(listOf("Ann Reed"), list.names())

        // The only bound row is the followed author; clicking it opens their articles on the
        // single-topic screen.
        list.getChildAt(0).performClick()
        started.idleUntil { navController.currentDestination?.id == R.id.singleTopicFlow }
        assertEquals(R.id.singleTopicFlow, navController.currentDestination?.id)
    }
}
