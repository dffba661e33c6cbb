/*
 * Checks the metered paywall from a started app whose stored count is seeded directly. Reading the
 * tenth free article counts it and shows the last-free banner. Opening an article again afterwards
 * shows the paywall in place of its body and leaves the count at ten.
 */
package subscription

import android.content.Context
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.findText
import pages.fragments
import pages.openArticle

@RunWith(RobolectricTestRunner::class)
class MeteredPaywallReaderTest {

    private val started = StartedApp()
    /**
     * The preferences file that the paywall keeps its count in, read and written directly by the
     * test.
     */
    private val quota = started.app.getSharedPreferences("metered_paywall_preferences", Context.MODE_PRIVATE)

    @After
    fun stop() = started.close()

    @Test
    fun theLastFreeArticleIsCountedAndTheNextOneShowsThePaywallInPlaceOfItsText() {
        // Nine of the ten free articles of the term are read.
        quota.edit().putLong("metered_paywall_count", 9).commit()
        // The count was committed synchronously before this start, so the app reads nine from the
        // outset.
        val activity = started.start()

        started.openArticle(activity, "River path reopens", "Work on the towpath finished on Tuesday.")
        started.idleUntil { findText(activity.window.decorView, "Your last free article of 10 in 1 month") != null }
        assertNotNull(findText(activity.window.decorView, "Your last free article of 10 in 1 month"))
        // Opening the article took the count from 9 to 10.
        assertEquals(10L, quota.getLong("metered_paywall_count", 0))

        activity.onBackPressedDispatcher.onBackPressed()
        started.idleUntil { fragments(activity.supportFragmentManager).none { it is ArticleWrapperFragment } }
        val feed = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvTopicFragment)
        (0 until feed.childCount).map { feed.getChildAt(it) }.first { findText(it, "River path reopens") != null }.performClick()
        // The same article, already counted, now gets the paywall because the term's ten articles
        // are used.
        started.idleUntil { findText(activity.window.decorView, "You have read 10 of your free articles.") != null }

        assertNotNull(findText(activity.window.decorView, "You have read 10 of your free articles."))
        assertNotNull(findText(activity.window.decorView, "You have read all your free articles"))
        assertNull(findText(activity.window.decorView, "Work on the towpath finished on Tuesday."))
        // A refused article is not counted, so the count stays at 10.
        assertEquals(10L, quota.getLong("metered_paywall_count", 0))
    }
}
