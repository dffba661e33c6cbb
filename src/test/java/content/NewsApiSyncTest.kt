/*
 * Runs the real AppGraph under Robolectric against a local NewsApiServer loaded with sample files,
 * so config loading, topic syncing and error events go through the app's own network and storage
 * code. configured() serves the files, points the API at the server and loads the config. Each
 * test then drives topicFetcher or topicAccessor and checks what the server saw and what was
 * stored or emitted.
 */
package content

import androidx.work.Configuration
import androidx.work.WorkManager
import app.state.TopicRequestManager
import dagger.hilt.EntryPoints
import events.Event
import events.EventBus
import injection.AppGraph
import injection.InjectingApplication
import java.io.File
import java.net.URI
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import news.util.ApiUrls
import newsapi.NewsApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = NewsApiSyncTest.App::class)
class NewsApiSyncTest {

    /**
     * A bare InjectingApplication: it is not a MirrorApp, so AppGraph.inject sets no fields on it.
     */
    class App : InjectingApplication()

    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own server, which
     * stop() closes.
     */
    private val server = NewsApiServer()

    @After
    fun stop() = server.close()

    /** Serves the sample data and loads the app's config from it. */
    private suspend fun configured(): AppGraph {
        val app = RuntimeEnvironment.getApplication()
        /**
         * WorkManager.initialize throws if it is called twice in one process, so the call is
         * guarded.
         */
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val graph = EntryPoints.get(app, AppGraph::class.java)
        val data = File(javaClass.getResource("/newsapi/config.json")!!.toURI()).parentFile
        ApiUrls.setBaseUrl(graph.appInfo.baseUrl)
        /**
         * Only the path is kept, so the server's route matches whatever host the base URL names.
         */
        val configPath = URI(ApiUrls.buildAppUrl(graph.flavorConfig.storeId, graph.flavorConfig.brand)).path
        /**
         * The sample directory is served first, then the config path is mapped to config.json's
         * text; start() comes after all routes are set.
         */
        server.putAll(data).put(configPath, File(data, "config.json").readText()).start()
        graph.configRequestManager.requestConfigCompletable()
        return graph
    }

    @Test
    fun configStoresTopicsAndATopicSyncWritesArticlesThenGets304() = runBlocking {
        val graph = configured()

        assertEquals("http://127.0.0.1:8080/articles", graph.mirrorConfiguration.articleApiUrl)
        assertTrue(server.requests.any { it.path == "/fonts/icons.ttf" && it.status == 200 })
        val topics = graph.topicStore.getAll()
        assertEquals(listOf("news_top", "news_local", "news_podcast", "sport_football"), topics.map { it.key })

        val manager = graph.topicRepository as TopicRequestManager
        val top = topics.first { it.key == "news_top" }
        graph.topicFetcher.execute(manager.createRequest(top))
        val articles = graph.articleDao.getArticlesByTopic("news_top", 10)
        assertEquals(setOf("1001", "1002", "1004"), articles.map { it.articleId }.toSet())

        // The topic is read again after the sync, so the second request is built from the stored
        // topic, and the server answers it with 304.
        val stored = graph.topicStore.getAll().first { it.key == "news_top" }
        graph.topicFetcher.execute(manager.createRequest(stored))
        val last = server.requests.last { it.path.startsWith("/lists/android/1/topics/top?") }
        assertEquals(304, last.status)
    }

    @Test
    fun aTopicTheServerDoesNotHaveEndsInAClientErrorEvent() = runBlocking {
        val graph = configured()

        // The local topic's list is not served: its request gets 404.
        val end = async(start = CoroutineStart.UNDISPATCHED) {
            // UNDISPATCHED runs the collector to its first suspension right away, so it is already
            // subscribed before refreshTopic can emit.
            EventBus.events.filterIsInstance<Event.TopicLoadState>().first { it.topicKey == "news_local" && !it.isLoading }
        }
        graph.topicAccessor.refreshTopic("news_local", true)
        // withTimeout fails the test after ten seconds instead of hanging if the event never
        // arrives.
        assertEquals(Event.TopicLoadState.Error("news_local", isClientError = true, isConnectionError = false), withTimeout(10_000) { end.await() })
    }
}
