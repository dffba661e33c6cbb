package pages

import android.content.Intent
import android.net.Uri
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
        started.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/news/library-1003")))
        started.idleUntil { fragments(activity.supportFragmentManager).any { it is ArticleWrapperFragment } }
        // The fetched article has no content yet: its content job runs, then the page reads the blocks again.
        started.runUntil { findText(activity.window.decorView, "Reading rooms stay open until nine.") != null }

        assertEquals(R.id.singleArticleFlow, navController(activity).currentDestination?.id)
        assertNotNull(findText(activity.window.decorView, "Reading rooms stay open until nine."))
    }

    @Test
    fun aWebLinkToAnArticleTheServerDoesNotHaveShowsTheErrorDialog() {
        val activity = started.start()
        online(activity)
        started.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/news/missing-1999")))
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
        started.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/news/library-1003")))
        started.runUntil { findText(activity.window.decorView, "Reading rooms stay open until nine.") != null }
        started.idleUntil(30) { findText(activity.window.decorView, "Reading rooms stay open until nine.") != null }
        assertNotNull(findText(activity.window.decorView, "Reading rooms stay open until nine."))

        activity.onBackPressedDispatcher.onBackPressed()
        started.idleUntil { findText(activity.window.decorView, first) != null }
        assertNotNull(findText(activity.window.decorView, first))
    }

    @Test
    fun anExternalLinkOpensInTheInAppBrowser() {
        val intent = ExternalLinkActivity.createIntent("https://localhost/help", started.app)
        val activity = Robolectric.buildActivity(ExternalLinkActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.wvExternalLink)
        assertEquals("https://localhost/help", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }
}
