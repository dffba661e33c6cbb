package podcasts

import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import ttsapi.TextToSpeechServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutedMediaSession::class, RoutedMediaController::class, RoutedTransportControls::class])
class PodcastsTest {

    private val started = StartedApp()

    @After
    fun stop() {
        started.close()
        // The routed session and controllers are static: the next test starts with none.
        RoutedMediaController.controllers.clear()
        RoutedMediaSession.session = null
    }

    /** Starts the app and opens the podcast topic's tab; returns its list once it shows [count] cards. */
    private fun openPodcasts(activity: MainActivity, count: Int): RecyclerView {
        val tabs = activity.findViewById<TabLayout>(R.id.tlTopicsPager)
        started.idleUntil { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == "Podcasts" } }
        tabs.selectTab((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Podcasts" })
        var list: RecyclerView? = null
        runUntil {
            list = activity.findViewById(R.id.rvPodcastsList)
            list?.let { cards(it).size >= count } == true
        }
        return list!!
    }

    /** Runs the main looper with its clock (the pager's scroll, the player's timers) until [done] or ten seconds. */
    private fun runUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun cards(list: RecyclerView): List<View> =
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.btnPodcastMedia) != null }

    private fun headline(card: View) = card.findViewById<TextView>(R.id.subheading).text.toString()

    @Test
    fun thePodcastTopicListsItsEpisodes() {
        val list = openPodcasts(started.start(), 2)

        assertEquals(setOf("Market day sounds", "River path stories"), cards(list).map(::headline).toSet())
    }

    @Test
    fun tappingAnEpisodePlaysItThroughTheService() {
        started.server.put("/audio/market.wav", TextToSpeechServer.silentWav(), "audio/wav")
            .put("/audio/river.wav", TextToSpeechServer.silentWav(), "audio/wav")
        val activity = started.start()
        // The main store's start-up effect, two seconds after the start, attaches the mini player.
        started.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.mcvPodcastsMiniPlayer) != null }
        val card = cards(openPodcasts(activity, 2)).first { headline(it) == "Market day sounds" }

        card.findViewById<View>(R.id.btnPodcastMedia).performClick()
        val controller = MediaControllerCompat.getMediaController(activity)
        runUntil { controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }

        assertEquals(PlaybackStateCompat.STATE_PLAYING, controller.playbackState.state)
        assertEquals("Market day sounds", controller.metadata.description.title)
    }
}
