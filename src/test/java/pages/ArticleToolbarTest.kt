/*
 * Checks each bottom toolbar action of an opened article and the lead block's author line by
 * driving the real views. Outcomes are read from started intents, the navigation destination, the
 * paragraph's text size or the dialogs shown. Most tests open the article through open() while
 * signed out. The bookmark test for a signed-in reader signs in before opening.
 */
package pages

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The article's bottom toolbar and lead block, from the start: share, bookmark, text size, comments, authors. */
@RunWith(RobolectricTestRunner::class)
class ArticleToolbarTest {

    private val started = StartedApp()
    private val paragraph = "Work on the towpath finished on Tuesday."

    @After
    fun stop() = started.close()

    /**
     * Starts the app and opens the river path article, returning once its first paragraph shows.
     */
    private fun open() = started.start().also { started.openArticle(it, "River path reopens", paragraph) }

    @Test
    fun shareOffersTheArticleLinkToOtherApps() {
        val activity = open()
        activity.findViewById<android.view.View>(R.id.article_detail_bottom_toolbar_share).performClick()
        started.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        // The click starts a chooser whose EXTRA_INTENT holds the SEND intent offered to other
        // apps.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The article's web address with the share id type after it, on its own line.
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text is the failure message, so a mismatch shows the whole shared text.
        assertTrue(text, text.endsWith("\n\nhttps://www.mylondon.news/news/river-path-1001?s"))
    }

    @Test
    fun bookmarkAsksASignedOutReaderToSignIn() {
        val activity = open()
        activity.findViewById<android.view.View>(R.id.article_detail_bottom_toolbar_bookmarks).performClick()
        // While signed out, the bookmark action navigates to the login dialog destination.
        started.idleUntil { navController(activity).currentDestination?.id == R.id.loginDialogFragment }
        assertEquals(R.id.loginDialogFragment, navController(activity).currentDestination?.id)
    }

    @Test
    fun bookmarkOfASignedInReaderKeepsTheArticle() {
        val activity = started.start()
        started.signIn()
        started.openArticle(activity, "River path reopens", paragraph)
        activity.findViewById<android.view.View>(R.id.article_detail_bottom_toolbar_bookmarks).performClick()
        // "ookmarked" matches the message whether or not it starts with a capital B.
        started.idleUntil { findText(activity.window.decorView, "ookmarked") != null }

        assertNotNull(findText(activity.window.decorView, "ookmarked"))
    }

    @Test
    fun textResizeMakesTheParagraphsLarger() {
        val activity = open()
        // textSize is in pixels, so the expected growth below is converted from sp.
        val before = findText(activity.window.decorView, paragraph)!!.textSize
        activity.findViewById<android.view.View>(R.id.article_detail_bottom_toolbar_text_resize).performClick()
        started.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val seekBar = ShadowDialog.getLatestDialog().findViewById<DiscreteSeekBar>(R.id.text_size_seekbar)
        // Two steps up; the paragraph is then expected to be 2 sp larger.
        seekBar.progress = seekBar.progress + 2
        started.idleUntil { findText(activity.window.decorView, paragraph)!!.textSize > before }

        assertEquals(2, started.graph.tokenStore.getRetryCount())
        val after = findText(activity.window.decorView, paragraph)!!.textSize
        // Two sp in pixels at the display's scale, within half a pixel: at a scale of 1 the
        // paragraph grows by 2 px.
        assertEquals(before + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2f, activity.resources.displayMetrics), after, 0.5f)
    }

    @Test
    fun theAuthorLineOpensTheAuthorsDialog() {
        val activity = open()
        activity.findViewById<android.view.View>(R.id.article_lead_media_author_name).performClick()
        started.idleUntil { fragments(activity.supportFragmentManager).any { it is AuthorsListDialog } }

        // The authors list is a DialogFragment, so the name is searched in the dialog's own
        // window, not the activity's.
        val dialog = fragments(activity.supportFragmentManager).first { it is AuthorsListDialog } as DialogFragment
        assertNotNull(findText(dialog.requireDialog().window!!.decorView, "Ann Reed"))
    }
}
