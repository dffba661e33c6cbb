/*
 * Checks the Hilt graph built by InjectingApplication and the URL initializer. The AppGraph entry
 * point returns the same instance on every lookup, and its IO and main dispatchers are distinct.
 * Running UrlBuilderInitializer through AppInitializer makes ApiUrls build app URLs on the local
 * test base.
 */
package injection

import androidx.startup.AppInitializer
import com.solrodor.news.initializer.UrlBuilderInitializer
import dagger.hilt.EntryPoints
import news.util.ApiUrls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The application under test stands in for MirrorApp until that class compiles.
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.App::class)
class StartTest {

    /**
     * A plain subclass, so Robolectric has a concrete application class to create for this test.
     */
    class App : InjectingApplication()

    @Test
    fun startBuildsOneGraphAndTheUrlInitializerSetsTheBaseUrl() {
        val app = RuntimeEnvironment.getApplication()
        val graph = EntryPoints.get(app, AppGraph::class.java)
        assertSame(graph, EntryPoints.get(app, AppGraph::class.java))
        /**
         * Reading the dispatcher twice returns the same object, so the graph holds one dispatcher
         * per role.
         */
        assertSame(graph.ioDispatcher, graph.ioDispatcher)
        assertNotSame(graph.ioDispatcher, graph.mainDispatcher)

        AppInitializer.getInstance(app).initializeComponent(UrlBuilderInitializer::class.java)
        /**
         * With a null second argument, the built URL is the base followed by apps and the given
         * name.
         */
        assertEquals("http://127.0.0.1:8080/apps/x", ApiUrls.buildAppUrl("x", null))
    }
}
