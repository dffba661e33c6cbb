/*
 * Checks two parts of an article page's advert setup. The Melsadex slot held by the article
 * content adapter carries the consent string and the CMP SDK id stored in preferences. Scrolling
 * to the end of the page shows a Taboola classic unit. Both tests open the same article and take
 * the resumed ArticleDetailFragment, since other article pages can also sit in the fragment tree.
 */
package ads

import android.view.ViewGroup
import app.ads.melsadex.MelsadexAdSlot
import app.article.databinding.ArticleDetailListBinding
import article.adapter.ArticleContentAdapter
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.taboola.android.TBLClassicUnit
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.fragments
import pages.openArticle

@RunWith(RobolectricTestRunner::class)
class OutstreamSlotTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun anArticlesOutstreamSlotBindsWithTheStoredConsentStrings() {
        val activity = started.start()
        // The consent platform keeps the IAB TCF values in the package-named preferences.
        started.app.getSharedPreferences("${started.app.packageName}_preferences", 0).edit()
            .putString("IABTCF_TCString", "CQTest.consent").putInt("IABTCF_CmpSdkID", 300).commit()
        // The article opens only after the consent values are written, so they are already stored
        // when its page and adapter are set up.
        started.openArticle(activity, "River path reopens", "Work on the towpath finished on Tuesday.")

        val page = fragments(activity.supportFragmentManager).filterIsInstance<ArticleDetailFragment>().first { it.isResumed }
        val adapter = ArticleDetailListBinding.bind(page.requireView()).recyclerView.adapter as ArticleContentAdapter
        // melsadexSlot is a private field, so it is read by reflection after making it accessible.
        val slot = ArticleContentAdapter::class.java.getDeclaredField("melsadexSlot")
            .apply { isAccessible = true }.get(adapter) as MelsadexAdSlot
        assertEquals("CQTest.consent", slot.tcString)
        assertEquals(300, slot.cmpSdkId)
    }

    @Test
    fun anArticlesPageEndsWithTheTaboolaUnit() {
        val activity = started.start()
        started.openArticle(activity, "River path reopens", "Work on the towpath finished on Tuesday.")

        val page = fragments(activity.supportFragmentManager).filterIsInstance<ArticleDetailFragment>().first { it.isResumed }
        val list = ArticleDetailListBinding.bind(page.requireView()).recyclerView
        // A Taboola unit is expected as the first child of a row's ViewGroup, and only rows
        // currently laid out are checked.
        fun unitShown() = (0 until list.childCount).any { (list.getChildAt(it) as? ViewGroup)?.getChildAt(0) is TBLClassicUnit }
        // The reader scrolls to the end of the page.
        started.runUntil { list.scrollToPosition(list.adapter!!.itemCount - 1); unitShown() }
        assertTrue(unitShown())
    }
}
