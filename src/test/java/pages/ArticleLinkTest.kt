/*
 * Opens articles from VIEW intents through StartedApp.openLink, which first checks that the
 * manifest routes them to MainActivity. The cases are an article fetched and then given content,
 * one the server lacks, and a second article over a first with back returning. The last test taps
 * a link inside a paragraph and follows the captured intent into the in-app browser activity.
 * Waits that need timers use runUntil, which moves the looper clock, and the rest use idleUntil.
 */
package pages

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.webkit.WebView
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import com.jaltevio.main.ui.external.ExternalLinkActivity
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Articles opened from links: the app's own web links, and other pages in the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun aWebLinkOpensAnArticleNotYetStoredFromTheApi() {
        val activity = started.start()
        // The link's path ends with the article id 1003, whose file the server holds from the test
        // data.
        started.openLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/news/library-1003")))
        started.idleUntil { fragments(activity.supportFragmentManager).any { it is ArticleWrapperFragment } }
        // The fetched article has no content yet: its content job runs, then the page reads the blocks again.
        started.runUntil { findText(activity.window.decorView, "Reading rooms stay open until nine.") != null }

        // The link lands on the single-article destination of the main navigation graph.
        assertEquals(R.id.singleArticleFlow, navController(activity).currentDestination?.id)
        assertNotNull(findText(activity.window.decorView, "Reading rooms stay open until nine."))
    }

    @Test
    fun aWebLinkToAnArticleTheServerDoesNotHaveShowsTheErrorDialog() {
        val activity = started.start()
        online(activity)
        // The path names an article with no file on the server, so the article request fails.
        started.openLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/news/missing-1999")))
        // Two waits end as soon as a dialog shows: runUntil moves the looper clock for up to 30 s,
        // then idleUntil gives up to 30 s of real time.
        started.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        started.idleUntil(30) { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(findText(dialog.window!!.decorView, activity.getString(R.string.dialog_error_user_offline_with_retry)))
    }

    @Test
    fun aSecondWebLinkOpensItsArticleOverTheFirstWhichBackShowsAgain() {
        val activity = started.start()
        val first = "Work on the towpath finished on Tuesday."
        started.openArticle(activity, "River path reopens", first)
        started.openLink(Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/news/library-1003")))
        // The same two-phase wait as for the error dialog: looper clock first, then real time.
        started.runUntil { findText(activity.window.decorView, "Reading rooms stay open until nine.") != null }
        started.idleUntil(30) { findText(activity.window.decorView, "Reading rooms stay open until nine.") != null }
        assertNotNull(findText(activity.window.decorView, "Reading rooms stay open until nine."))

        // Back pops the second article, so the first one's paragraph must be shown again.
        activity.onBackPressedDispatcher.onBackPressed()
        started.idleUntil { findText(activity.window.decorView, first) != null }
        assertNotNull(findText(activity.window.decorView, first))
    }

    @Test
    fun aLinkToAnotherSiteInAnArticleOpensTheInAppBrowser() {
        val activity = started.start().also { started.openArticle(it, "River path reopens", "Work on the towpath finished on Tuesday.") }
        // Links are followed only while the network reaches the internet.
        online(activity)
        // The paragraph starts with a link to example.org; no browser here offers custom tabs.
        val paragraph = findText(activity.window.decorView, "Cyclists and walkers")!!
        // Two pixels inside the padding falls on the paragraph's first character, where its link
        // starts.
        val x = paragraph.totalPaddingLeft + 2f
        val y = paragraph.totalPaddingTop + 2f
        // A down at time 0 and an up at 50 ms at the same point make a tap that the text's link
        // handling sees as a click.
        paragraph.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        paragraph.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        started.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ExternalLinkActivity::class.java.name, intent.component?.className)
        // Robolectric only records the started intent, so the browser activity is built here from
        // it.
        val browser = Robolectric.buildActivity(ExternalLinkActivity::class.java, intent).setup().get()
        val webView = browser.findViewById<WebView>(R.id.wvExternalLink)
        assertEquals("https://example.org/towpath-map", shadowOf(webView).lastLoadedUrl)
        // The in-app browser turns JavaScript on for the page it loads.
        assertTrue(webView.settings.javaScriptEnabled)
    }
}
