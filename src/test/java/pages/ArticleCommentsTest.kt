/*
 * Opens an article's comments from its bottom toolbar. When the article's site has comments, the
 * comments fragment gives its WebView a page for the article that carries a comment container id.
 * When the site has none, a dialog says so and no comments fragment is added. Both tests open the
 * article through openArticle, and the first marks the network online before the tap.
 */
package pages

import android.content.Intent
import android.os.Looper
import android.util.TypedValue
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import app.ui.AuthorsListDialog
import com.jaltevio.article.ui.comments.VfCommentsFragment
import com.mardous.discreteseekbar.DiscreteSeekBar
import com.solrodor.getwestlondon.R
import discover.signIn
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The article's comments, in a JVM of their own: the page keeps reloading after the test. */
@RunWith(RobolectricTestRunner::class)
class ArticleCommentsTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun commentsOpenTheArticlesCommentsPage() {
        val activity = started.start().also { started.openArticle(it, "River path reopens", "Work on the towpath finished on Tuesday.") }
        // The comments page is requested only while the network reaches the internet.
        online(activity)
        activity.findViewById<android.view.View>(R.id.article_detail_bottom_toolbar_comments).performClick()
        // The fragment is searched through every nested fragment manager; a non-null view shows it
        // has been created.
        started.idleUntil { fragments(activity.supportFragmentManager).any { it is VfCommentsFragment && it.view != null } }

        // The page reloads a second after each session state it is shown with.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val comments = fragments(activity.supportFragmentManager).first { it is VfCommentsFragment }
        // Robolectric's WebView shadow records the last URL it was given.
        val url = shadowOf(comments.requireView().findViewById<WebView>(R.id.wvComments)).lastLoadedUrl
        // The URL is the failure message, so a mismatch shows the address actually loaded.
        assertTrue(url, url.startsWith("https://www.mylondon.news/news/river-path-1001?service=standalone"))
        assertTrue(url, url.contains("vf-containerid="))
    }

    @Test
    fun commentsOfAnArticleWhoseSiteHasNoneShowTheNoCommentsDialog() {
        val activity = started.start().also { started.openArticle(it, "Why the market matters", "Saturday stalls bring the street to life.") }
        activity.findViewById<android.view.View>(R.id.article_detail_bottom_toolbar_comments).performClick()
        // Waits for any shown dialog; the latest one is then searched for the message.
        started.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(findText(dialog.window!!.decorView, "Comments are not available for this article."))
        // The tap shows only the dialog: no comments fragment is in any fragment manager.
        assertTrue(fragments(activity.supportFragmentManager).none { it is VfCommentsFragment })
    }
}
