/*
 * Robolectric tests of the bookmarks feature. A signed-in reader bookmarks a feed teaser, then
 * sees, removes, restores with undo and opens it in the bookmarks tab. A late undo leaves the
 * bookmark removed, and a session refresh keeps the article marked. A signed-out reader is sent to
 * the login dialog. bookmarkedList chains sign-in, the bookmark tap and the tab switch for the
 * first two tests. The helpers find rows by headline text and read the bookmark count from the
 * database.
 */
package lists

import account.startPastSessionRefresh
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import discover.signIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import loginradius.SignInServer
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.fragments
import pages.texts

@RunWith(RobolectricTestRunner::class)
class BookmarksTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    /**
     * Returns the first laid-out row whose text contains the headline. It throws if there is none,
     * so callers wait on shows() first.
     */
    private fun RecyclerView.teaser(headline: String): View =
        (0 until childCount).map { getChildAt(it) }.first { row -> row.texts().any { headline in it } }

    private fun RecyclerView.shows(headline: String) = texts().any { headline in it }

    /**
     * Blocks the caller while the count is read on the IO dispatcher, so it can be polled inside
     * idleUntil.
     */
    private fun bookmarkCount() = runBlocking(Dispatchers.IO) { started.graph.bookmarksDatabase.bookmarkDao().count() }

    /** Signs in, bookmarks "River path reopens" from the feed and opens the bookmarks tab's list. */
    private fun bookmarkedList(activity: MainActivity): RecyclerView {
        started.signIn()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvTopicFragment)?.shows("River path reopens") == true }
        activity.findViewById<RecyclerView>(R.id.rvTopicFragment).teaser("River path reopens")
            .findViewById<View>(R.id.btnTeaserBookmark).performClick()
        // Waits for the database row rather than the icon, so the bookmark is known to be stored.
        started.idleUntil { bookmarkCount() == 1L }
        assertEquals(1L, bookmarkCount())

        // Setting the selected item switches the tab the way a tap on it would.
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.bookmarksFlow
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvBookmarks)?.shows("River path reopens") == true }
        return activity.findViewById(R.id.rvBookmarks)
    }

    @Test
    fun anArticleBookmarkedFromTheFeedIsListedRemovedRestoredAndOpened() {
        val activity = started.start()
        val list = bookmarkedList(activity)
        assertTrue(list.shows("River path reopens"))
        assertTrue(!list.shows("Why the market matters"))

        // Tapping the bookmark icon inside the bookmarks list removes the bookmark and shows a
        // snackbar; its action is the undo.
        list.teaser("River path reopens").findViewById<View>(R.id.btnTeaserBookmark).performClick()
        started.idleUntil { !list.shows("River path reopens") }
        assertTrue(!list.shows("River path reopens"))
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        started.idleUntil { list.shows("River path reopens") }
        assertTrue(list.shows("River path reopens"))

        list.teaser("River path reopens").performClick()
        started.idleUntil { fragments(activity.supportFragmentManager).any { it is ArticleWrapperFragment } }
        assertTrue(fragments(activity.supportFragmentManager).any { it is ArticleWrapperFragment })

        // Back from the article, the tab's list is made again and shows the bookmark.
        activity.onBackPressedDispatcher.onBackPressed()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvBookmarks)?.shows("River path reopens") == true }
        assertTrue(activity.findViewById<RecyclerView>(R.id.rvBookmarks).shows("River path reopens"))
    }

    @Test
    fun undoAfterItsThreeSecondsLeavesTheBookmarkRemoved() {
        val activity = started.start()
        val list = bookmarkedList(activity)
        list.teaser("River path reopens").findViewById<View>(R.id.btnTeaserBookmark).performClick()
        started.idleUntil { !list.shows("River path reopens") }
        // The undo window passes while the snackbar, on the main looper's clock, is still shown.
        Thread.sleep(3_500)
        // The condition never holds, so this only idles the app for the bound given, before the
        // late tap on undo.
        started.idleUntil(1) { false }
        activity.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        started.idleUntil(2) { false }

        // Both the list and the database must show the late undo changed nothing.
        assertTrue(!list.shows("River path reopens"))
        assertEquals(0L, bookmarkCount())
    }

    @Test
    fun aSessionRefreshLeavesTheBookmarkedArticleMarked() = SignInServer().start().use { signIn ->
        signIn.addAccount("ann@example.com", "s3cret!")
        // Both tokens map to the account's email, so the server resolves them to that user.
        signIn.accessTokens["token-ann"] = "ann@example.com"
        signIn.refreshTokens["refresh-token-ann"] = "ann@example.com"
        val activity = started.startPastSessionRefresh()
        val session = started.graph.sessionManager
        runBlocking {
            // The tokens are stored before the user is fetched and the result handled, so the
            // session signs in as from the account screen.
            session.storeTokens("token-ann", "refresh-token-ann")
            session.handleSsoResult(session.fetchUser("token-ann"), SsoEventOrigin.MyAccount)
        }
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvTopicFragment)?.shows("River path reopens") == true }
        activity.findViewById<RecyclerView>(R.id.rvTopicFragment).teaser("River path reopens")
            .findViewById<View>(R.id.btnTeaserBookmark).performClick()
        // The double bang makes this throw if the article row with id 1001 is absent.
        fun marked() = runBlocking(Dispatchers.IO) { started.graph.articleDao.getArticleById("1001")!!.bookmarked }
        // Waits until both the bookmark row and the article's own flag are set.
        started.idleUntil { bookmarkCount() == 1L && marked() }
        assertTrue(marked())

        // The session refreshes its token, as at the app's next start: the bookmark stays marked.
        runBlocking { session.refreshSession() }
        // The condition should never come true, so the wait runs out; the flag must then still be
        // set.
        started.idleUntil(3) { !marked() }
        assertTrue(marked())
    }

    @Test
    fun aSignedOutReaderIsAskedToSignIn() {
        val activity = started.start()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.bookmarksFlow
        // isShown is true only when the empty state and all its ancestors are visible.
        started.idleUntil { activity.findViewById<View>(R.id.bookmarks_empty_list_not_logged)?.isShown == true }
        activity.findViewById<View>(R.id.btnBookmarksGetStarted).performClick()
        val navController = activity.findViewById<View>(R.id.frMainNavHost).findNavController()
        started.idleUntil { navController.currentDestination?.id == R.id.loginDialogFragment }
        assertEquals(R.id.loginDialogFragment, navController.currentDestination?.id)
    }
}
