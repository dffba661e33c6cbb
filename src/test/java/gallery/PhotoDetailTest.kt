package gallery

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.photogallery.PhotoGalleryIds
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.gallery.detail.PhotoDetailFragment
import injection.InjectingApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoDetailTest.App::class)
class PhotoDetailTest {

    class App : InjectingApplication()

    @Test
    fun detailOpensAtItsPositionAndPagingMovesThroughTheGallery() {
        val photos = Array(3) { ImageContentType("caption $it", "alt $it", "credit", 800, 600, "16x9", "http://127.0.0.1:1/$it.jpg") }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = PhotoDetailFragment().apply { arguments = bundleOf("position" to 1, "photos" to photos) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val counter = fragment.requireView().findViewById<TextView>(PhotoGalleryIds.tvFragmentDetailCounter)
        val pager = fragment.requireView().findViewById<ViewPager2>(PhotoGalleryIds.vpFragmentPhotoDetail)
        assertEquals("Photo 2 of 3", counter.text.toString())
        assertEquals(1, pager.currentItem)

        pager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Photo 3 of 3", counter.text.toString())
    }
}
