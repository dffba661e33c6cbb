/*
 * Tests the article video screens from a started app. The JW Player and YouTube screens are
 * reached through their navigation actions with an article and a video content item, and each
 * screen's fullscreen and back handling is checked. An article page with two video covers must
 * stay shown once and counted once across trips to each video and back. open navigates with the
 * arguments a cover passes and waits for the new fragment to be ready, and covers collects the
 * shown cover views.
 */
package video

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import article.cover.ArticleCoverView
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.video.jwplayer.JwPlayerFragment
import com.jaltevio.video.youtube.YoutubeFragment
import com.jwplayer.pub.view.JWPlayerView
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.findText
import pages.fragments
import pages.navController
import pages.online
import pages.texts

@RunWith(RobolectricTestRunner::class)
class VideoScreensTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    private val article = ArticleUi(articleId = "a1", title = "Storm over the river")

    /**
     * Only the video id and the image are read by the assertions below; the remaining fields are
     * passed as they stand.
     */
    private val video = Content(
        1, "video", "c1", 0, null, null, "Storm", "https://img.example/storm.jpg", null, 0, 0,
        null, "vid123", null, null, null, null, 40, null,
    )

    /** Follows the action an article's video cover takes, with the arguments it passes. */
    private fun open(activity: MainActivity, action: Int, shown: (Fragment) -> Boolean): Fragment {
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost) as NavHostFragment
        navHost.navController.navigate(action, bundleOf("articleUi" to article, "topic" to null, "content" to video))
        val fragments = navHost.childFragmentManager
        // The new fragment is the last child of the nav host; the wait ends once it passes the
        // caller's readiness check.
        started.idleUntil { fragments.fragments.lastOrNull()?.let(shown) == true }
        return fragments.fragments.last()
    }

    private fun Fragment.playerView(): JWPlayerView? = view?.findViewById(R.id.jw_playerview)

    /**
     * A non-null child that is not a TextView makes the cast throw rather than return null.
     */
    private fun Fragment.youtubeView(): TextView? =
        view?.findViewById<ViewGroup>(R.id.youtube_player_view_container)?.getChildAt(0) as TextView?

    @Test
    fun aJwVideoOpensItsScreenAndSetsUpThePlayerWithTheLicence() {
        val fragment = open(started.start(), R.id.actionJwVideo) { it.playerView()?.player?.config != null }

        assertTrue(fragment is JwPlayerFragment)
        val playerView = fragment.playerView()!!
        val item = playerView.player!!.config!!.playlist.single()
        // The playlist file is the manifest address built from the content's video id, and the
        // image is the content's image.
        assertEquals("https://cdn.jwplayer.com/manifests/vid123.m3u8", item.file)
        assertEquals("https://img.example/storm.jpg", item.image)
        // The licence is the flavour's environment; no key passes the check here.
        assertTrue((playerView.getChildAt(0) as TextView).text.endsWith("production"))
    }

    @Test
    fun aYoutubeVideoOpensItsScreenAndPlaysTheVideo() {
        val fragment = open(started.start(), R.id.actionYoutubeVideo) { it.youtubeView()?.text?.isNotEmpty() == true }

        assertTrue(fragment is YoutubeFragment)
        assertEquals("vid123", fragment.youtubeView()!!.text.toString())
    }

    @Test
    fun theJwScreenLeavesFullscreenOnTheFirstBackAndClosesOnTheNext() {
        val activity = started.start()
        val fragment = open(activity, R.id.actionJwVideo) { it.playerView()?.player?.config != null }
        val player = fragment.playerView()!!.player!!
        val navController = fragment.findNavController()

        // A landscape configuration is delivered straight to the fragment, which turns the player
        // fullscreen.
        fragment.onConfigurationChanged(Configuration(fragment.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertTrue(player.isFullscreen)
        activity.onBackPressedDispatcher.onBackPressed()
        started.idleUntil { true }
        assertFalse(player.isFullscreen)
        // The first back leaves fullscreen and stays on the JW screen; only the second back leaves
        // it.
        assertEquals(R.id.jwPlayerFragment, navController.currentDestination?.id)

        activity.onBackPressedDispatcher.onBackPressed()
        started.idleUntil { true }
        assertNotEquals(R.id.jwPlayerFragment, navController.currentDestination?.id)
    }

    @Test
    fun leavingYoutubeFullscreenClosesItsScreen() {
        val activity = started.start()
        // The cast is needed to reach onFullscreen.
        val fragment = open(activity, R.id.actionYoutubeVideo) { it.youtubeView()?.text?.isNotEmpty() == true } as YoutubeFragment
        val navController = fragment.findNavController()

        fragment.onFullscreen(false)
        started.idleUntil { true }
        assertNotEquals(R.id.youtubeFragment, navController.currentDestination?.id)
    }

    /**
     * Walks the view tree depth first in child order and collects shown cover views. A matching
     * cover's own children are not searched, and a hidden cover is searched as a plain ViewGroup
     * if it is one.
     */
    private fun View.covers(): List<View> = when {
        this is ArticleCoverView && isShown -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).covers() }
        else -> emptyList()
    }

    @Test
    fun backFromAnArticlesVideosShowsTheArticleOnceAndCountsItOnce() {
        // Serves the article with id 1006, which holds the two videos, before the start.
        started.server.put("articles/android/1/articles/1006", javaClass.getResource("/video/storm-1006.json")!!.readText())
        val activity = started.start()
        val paragraph = "The storm reached the river at dawn."
        val banner = "Free article 1 of 10 in 1 month"
        // The paywall count is read to prove that the page is counted once.
        val quota = activity.getSharedPreferences("metered_paywall_preferences", Context.MODE_PRIVATE)
        online(activity)
        // A web link to the article, handed to the running app as an opened link.
        started.openLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/news/storm-1006")))
        // The page counts as shown when both covers are on screen and the paragraph has rendered.
        val shown = { activity.window.decorView.covers().size == 2 && findText(activity.window.decorView, paragraph) != null }
        // The fetched article's content job waits on the looper's clock, then runs in the background.
        started.runUntil(shown)
        started.idleUntil(30, shown)
        // These shared checks run after the first showing and after each return: one detail
        // fragment, the paragraph once, the banner, and a count of 1.
        val once = {
            assertEquals(1, fragments(activity.supportFragmentManager).filterIsInstance<ArticleDetailFragment>().size)
            assertEquals(1, activity.window.decorView.texts().count { it == paragraph })
            assertNotNull(findText(activity.window.decorView, banner))
            assertEquals(1L, quota.getLong("metered_paywall_count", 0))
        }
        once()

        // The first cover is the YouTube video's, the second the JW video's. After the first back, the restored
        // page answers a tap once: a second navigation from the JW screen would throw.
        listOf(R.id.youtubeFragment, R.id.jwPlayerFragment).forEachIndexed { cover, screen ->
            activity.window.decorView.covers()[cover].performClick()
            // Each tap must reach the screen paired with that cover's index before back is
            // pressed.
            started.idleUntil { navController(activity).currentDestination?.id == screen }
            assertEquals(screen, navController(activity).currentDestination?.id)
            activity.onBackPressedDispatcher.onBackPressed()
            // Waits for the restored page to show both covers and the paragraph again.
            started.idleUntil(done = shown)
            assertEquals(R.id.singleArticleFlow, navController(activity).currentDestination?.id)
            // Coming back must not stack a second detail page, repeat the text or count the
            // article again, so the count stays at 1.
            once()
        }
    }
}
