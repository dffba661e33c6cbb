/*
 * Serves the Local topic from a puzzle fixture and taps its crossword teaser. It then checks that
 * the puzzle destination opens and that its WebView is given the puzzle's URL.
 */
package pages

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jaltevio.article.puzzle.PuzzleArticleFragment
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PuzzleArticleTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun aPuzzleTeaserOpensThePuzzlePageOnItsWebPage() {
        // Registered before start, ahead of the app's first topic requests.
        started.server.put("lists/android/1/topics/local", javaClass.getResource("/puzzles/local.json")!!.readText())
        val activity = started.start()
        val tabs = activity.findViewById<TabLayout>(R.id.tlTopicsPager)
        tabs.selectTab((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Local" })
        var teaser: View? = null
        started.idleUntil { findText(activity.window.decorView, "Daily crossword").also { teaser = it } != null }
        // Walks up from the title to the view whose parent is the list, which is the teaser's row,
        // and clicks that row.
        generateSequence(teaser) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        started.idleUntil { fragments(activity.supportFragmentManager).any { it is PuzzleArticleFragment } }

        assertEquals(R.id.puzzleArticle, navController(activity).currentDestination?.id)
        // Robolectric's WebView shadow records the URL it was given.
        assertEquals("http://127.0.0.1:8080/puzzles/crossword-3001", shadowOf(activity.findViewById<WebView>(R.id.wvPuzzle)).lastLoadedUrl)
    }
}
