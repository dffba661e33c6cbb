package pages

import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleReaderTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun aTeaserOfMyNewsOpensTheArticlePageWithItsParagraphs() {
        val activity = started.start()
        started.openArticle(activity, "River path reopens", "Work on the towpath finished on Tuesday.")

        assertTrue(fragments(activity.supportFragmentManager).any { it is ArticleWrapperFragment })
        assertTrue(findText(activity.window.decorView, "Work on the towpath finished on Tuesday.") != null)
        assertTrue(findText(activity.window.decorView, "Cyclists and walkers can use it again.") != null)

        // Back leaves the article for the feed, and the page's store stops with it.
        activity.onBackPressedDispatcher.onBackPressed()
        started.idleUntil { fragments(activity.supportFragmentManager).none { it is ArticleWrapperFragment } }
        assertTrue(fragments(activity.supportFragmentManager).none { it is ArticleWrapperFragment })
    }
}
