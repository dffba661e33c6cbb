/*
 * Builds the whole app for one test. It takes the Robolectric application made from the manifest,
 * reads its Hilt graph, fills a local news API server from the test resources and then builds
 * MainActivity. start must run before openLink, since only start sets controller. The idle helpers
 * pump the main looper and poll a condition, and close stops the server after each test.
 */
package main

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import androidx.media.MediaBrowserServiceCompat
import com.jaltevio.main.ui.main.MainActivity
import com.jaltevio.podcast.service.PodcastsService
import com.solrodor.news.MirrorApp
import dagger.hilt.EntryPoints
import injection.AppGraph
import java.io.Closeable
import kotlinx.coroutines.runBlocking
import java.io.File
import java.net.URI
import java.time.Duration
import news.util.ApiUrls
import newsapi.NewsApiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The program from its start, for the tests of each job: MirrorApp made by Robolectric from the
 * manifest, the news API replacement on this machine serving `src/test/resources/newsapi`, then
 * MainActivity from its launcher intent.
 */
class StartedApp : Closeable {
    val server = NewsApiServer()
    val app: MirrorApp = RuntimeEnvironment.getApplication() as MirrorApp
    val graph: AppGraph = EntryPoints.get(app, AppGraph::class.java)
    /**
     * The directory holding config.json in the test resources; start hands it to the server whole.
     */
    val data: File = File(javaClass.getResource("/newsapi/config.json")!!.toURI()).parentFile

    init {
        // WorkManager's instance is static: this app gets its own, built from its configuration.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
    }

    /**
     * Set by start; reading it earlier, as openLink would, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: ActivityController<MainActivity>

    /** [tutorialSeen]: the reader has had the tutorial of the first run, as on any later run; without [config] its request fails. */
    fun start(tutorialSeen: Boolean = true, config: Boolean = true): MainActivity {
        if (tutorialSeen) graph.tokenStore.markRefreshed()
        // The media browser binds the podcast service in this process, as Android does.
        val podcasts = Robolectric.setupService(PodcastsService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PodcastsService::class.java), podcasts.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
        // Config is served at the path of the app URL built from the flavor's store id and brand,
        // whatever host that URL names.
        val configPath = URI(ApiUrls.buildAppUrl(graph.flavorConfig.storeId, graph.flavorConfig.brand)).path
        server.putAll(data)
        if (config) server.put(configPath, File(data, "config.json").readText())
        server.start()
        // No Play services here: the ad id falls back to its own at once, before analytics needs it.
        runBlocking { graph.adIdProvider.initializeAds(app) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // With config, start returns only once at least three topics are stored, or after
        // idleUntil's ten seconds.
        if (config) idleUntil { graph.topicStore.getAll().size >= 3 }
        return activity
    }

    /** Hands the VIEW intent [link] to the running MainActivity, as Android does only when the manifest routes it there. */
    fun openLink(link: Intent) {
        val routed = app.packageManager.queryIntentActivities(link, 0).map { it.activityInfo.name }
        // check throws IllegalStateException naming the activities the link resolves to, when
        // MainActivity isn't among them.
        check(MainActivity::class.java.name in routed) { "${link.data} is routed to $routed" }
        controller.newIntent(link)
    }

    /** Runs the main looper, with the background work, until [done] or [seconds]. */
    fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        // With the default of ten seconds this is 100 rounds, each idling the looper and then
        // sleeping 100 ms of real time for background threads.
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
        // After the last round it idles once more and returns without failing; callers make their
        // own assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** As [idleUntil], with the main looper's clock running (timers, delays, animations), until [done] or thirty seconds of it. */
    fun runUntil(done: () -> Boolean) {
        // Each round moves the looper clock 100 ms, so 300 rounds give 30 s of it in about 6 s of
        // real sleep (300 × 20 ms).
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** Lets the start's own session refresh, two seconds in, run: a sign-in after it isn't undone by it. */
    fun passSessionRefresh() = repeat(35) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    override fun close() = server.close()
}
