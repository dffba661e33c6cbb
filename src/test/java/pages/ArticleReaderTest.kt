/*
 * Reads articles on their page. A feed teaser opens the article with all its paragraphs, and back
 * removes it. An article built from the library one, with a portrait image and a last paragraph
 * appended, must still show that paragraph. The second test serves its article under a new id and
 * opens it by link, so only that test's server holds it.
 */
package pages

import android.content.Intent
import android.net.Uri
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import java.io.File
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertNotNull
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
        // Nested managers are searched too, so no article wrapper may be left anywhere.
        started.idleUntil { fragments(activity.supportFragmentManager).none { it is ArticleWrapperFragment } }
        assertTrue(fragments(activity.supportFragmentManager).none { it is ArticleWrapperFragment })
    }

    @Test
    fun anArticleEndingWithATallImageShowsTheParagraphAfterIt() {
        val activity = started.start()
        // The library article with a portrait image and a short paragraph after its own.
        val tall = """{"data": {"type": "image", "attributes": {"width": 600, "height": 900}, "links": {"url": "http://127.0.0.1:8080/images/stall-1.png", "templateUrl": "http://127.0.0.1:8080/images/stall-1.png"}}}"""
        val last = """{"data": {"type": "text", "attributes": {"body": "<p>Last line.</p>"}}}"""
        val library = File(started.data, "articles/android/1/articles/1003.json").readText()
        // Every 1003 becomes 1005, and the two blocks go right after the block whose body ends
        // with "nine.</p>".
        started.server.put("articles/android/1/articles/1005", library.replace("1003", "1005").replace("nine.</p>\"}}}", "nine.</p>\"}}}, $tall, $last"))
        started.openLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/news/library-1005")))
        // runUntil moves the looper clock that the content job waits on before the page reads the
        // blocks again.
        started.runUntil { findText(activity.window.decorView, "Last line.") != null }

        assertNotNull(findText(activity.window.decorView, "Reading rooms stay open until nine."))
        assertNotNull(findText(activity.window.decorView, "Last line."))
    }
}
