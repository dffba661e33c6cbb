package main

import android.content.ComponentName
import android.os.Looper
import com.jaltevio.podcast.service.PodcastsService
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.news.MirrorApp
import dagger.hilt.EntryPoints
import injection.AppGraph
import java.io.File
import java.net.URI
import news.util.ApiUrls
import newsapi.NewsApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val server = NewsApiServer()

    @After
    fun stop() = server.close()

    @Test
    fun theManifestStartsMirrorAppThenMainActivityWithTheServedTopics() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MirrorApp)
        // The podcast service is not joined yet: the media browser's bind is refused.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, PodcastsService::class.java))
        val graph = EntryPoints.get(app, AppGraph::class.java)
        val data = File(javaClass.getResource("/newsapi/config.json")!!.toURI()).parentFile
        val configPath = URI(ApiUrls.buildAppUrl(graph.flavorConfig.storeId, graph.flavorConfig.brand)).path
        server.putAll(data).put(configPath, File(data, "config.json").readText()).start()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(50) { if (graph.topicStore.getAll().size < 3) Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

        val tabs = activity.findViewById<TabLayout>(com.solrodor.getwestlondon.R.id.tlTopicsPager)
        assertTrue(tabs != null && tabs.tabCount > 0)
        val nav = activity.findViewById<BottomNavigationView>(com.solrodor.getwestlondon.R.id.bnvMain)
        nav.selectedItemId = com.solrodor.getwestlondon.R.id.bookmarksFlow
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(com.solrodor.getwestlondon.R.id.bookmarksFlow, nav.selectedItemId)
    }
}
