/*
 * Checks that the remote config defaults reach the feature config and that its
 * top_stories_articles_count of 20 becomes news_top's stored count.
 */
package background

import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun theRemoteConfigDefaultsReachFeatureConfigAndSetTheTopStoriesCount() {
        started.start()
        val graph = started.graph
        // The count is written some time after the start, so the wait polls the topic store.
        // single throws if news_top is missing or appears twice.
        started.idleUntil { graph.topicStore.getAll().single { it.key == "news_top" }.count == 20 }

        assertEquals(20L, graph.featureConfig.getLong("top_stories_articles_count"))
        // The app config asks for 10 top stories; the remote config's count wins.
        assertEquals(20, graph.topicStore.getAll().single { it.key == "news_top" }.count)
    }
}
