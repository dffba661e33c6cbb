package pages

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ArticleReaderTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun aTeaserOfMyNewsOpensTheArticlePageWithItsParagraphs() {
        val activity = started.start()
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvTopicFragment)?.let { findText(it, "River path reopens") } != null }
        val feed = activity.findViewById<RecyclerView>(R.id.rvTopicFragment)

        // The synced articles' content workers wait a second on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        teaserOf(feed, "River path reopens").performClick()
        started.idleUntil { findText(activity.window.decorView, "Work on the towpath finished on Tuesday.") != null }

        assertTrue(fragments(activity.supportFragmentManager).any { it is ArticleWrapperFragment })
        assertTrue(findText(activity.window.decorView, "Work on the towpath finished on Tuesday.") != null)
        assertTrue(findText(activity.window.decorView, "Cyclists and walkers can use it again.") != null)

        // Back leaves the article for the feed, and the page's store stops with it.
        activity.onBackPressedDispatcher.onBackPressed()
        started.idleUntil { fragments(activity.supportFragmentManager).none { it is ArticleWrapperFragment } }
        assertTrue(fragments(activity.supportFragmentManager).none { it is ArticleWrapperFragment })
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun teaserOf(feed: RecyclerView, headline: String): View =
        (0 until feed.childCount).map { feed.getChildAt(it) }.first { findText(it, headline) != null }

    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.isShown && view.text.toString().contains(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
