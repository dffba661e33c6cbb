/*
 * Opens an article that contains a photo gallery and follows it to the gallery list and then the
 * paged detail view. cover finds the article's visible cover. Clicking the cover opens a list of
 * three images whose image views carry their URL in the tag, and the local server's request log
 * shows the first image was fetched. Clicking an image opens a ViewPager2 detail view whose
 * counter text tracks the current page.
 */
package gallery

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.photogallery.PhotoGalleryIds
import article.cover.ArticleCoverView
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pages.findText
import pages.openArticle

@RunWith(RobolectricTestRunner::class)
class PhotoGalleryTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    /**
     * Returns the first shown ArticleCoverView found in a depth-first search, or null; a hidden
     * cover is skipped and the search goes on.
     */
    private fun cover(view: View): View? = when (view) {
        is ArticleCoverView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { cover(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aGalleryInAnArticleListsItsImagesAndAnImageOpensInDetailThatPages() {
        val activity = started.start()
        started.openArticle(activity, "Market in pictures", "Stalls from the weekend.")
        started.idleUntil { cover(activity.window.decorView) != null }

        cover(activity.window.decorView)!!.performClick()
        started.idleUntil { activity.findViewById<RecyclerView>(PhotoGalleryIds.rvPhotoGallery)?.adapter?.itemCount == 3 }
        val list = activity.findViewById<RecyclerView>(PhotoGalleryIds.rvPhotoGallery)
        assertEquals(3, list.adapter!!.itemCount)
        assertNotNull(findText(list, "Fruit"))
        // The image view's tag is expected to hold the URL it loads, which ties this row to the
        // server request checked next.
        assertEquals("http://127.0.0.1:8080/images/stall-1.png", list.getChildAt(0).findViewById<View>(PhotoGalleryIds.ivGalleryImage).tag)
        // Status 200 shows that the image was actually served, not only requested.
        started.idleUntil { started.server.requests.any { it.path == "/images/stall-1.png" && it.status == 200 } }
        assertTrue(started.server.requests.any { it.path == "/images/stall-1.png" && it.status == 200 })

        list.getChildAt(0).findViewById<View>(PhotoGalleryIds.ivGalleryImage).performClick()
        val counter = { activity.findViewById<TextView>(PhotoGalleryIds.tvFragmentDetailCounter)?.text?.toString() }
        started.idleUntil { counter() == "Photo 1 of 3" }
        assertEquals("Photo 1 of 3", counter())

        // Moving the pager without smooth scrolling changes the page at once; index 1 is the
        // second photo, so the counter should read 2 of 3.
        activity.findViewById<ViewPager2>(PhotoGalleryIds.vpFragmentPhotoDetail).setCurrentItem(1, false)
        started.idleUntil { counter() == "Photo 2 of 3" }
        assertEquals("Photo 2 of 3", counter())
    }
}
