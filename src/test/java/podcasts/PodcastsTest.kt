package podcasts

import android.content.Intent
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import java.util.concurrent.CopyOnWriteArrayList
import ttsapi.TextToSpeechServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoutedMediaSession::class, RoutedMediaController::class, RoutedTransportControls::class])
class PodcastsTest {

    private val started = StartedApp()

    /** Robolectric's audio track takes any amount of sound at once; this one plays it as a device does, in its own time. */
    private val device = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, format ->
        Thread.sleep(data.size * 1000L / (format.sampleRate * format.channelCount * 2))
    }

    @Before
    fun play() = ShadowAudioTrack.addAudioDataListener(device)

    @After
    fun stop() {
        ShadowAudioTrack.removeAudioDataListener(device)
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
        started.runUntil {
            list = activity.findViewById(R.id.rvPodcastsList)
            list?.let { cards(it).size >= count } == true
        }
        return list!!
    }

    private fun cards(list: RecyclerView): List<View> =
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.btnPodcastMedia) != null }

    private fun headline(card: View) = card.findViewById<TextView>(R.id.subheading).text.toString()

    @Test
    fun thePodcastTopicListsItsEpisodes() {
        val list = openPodcasts(started.start(), 2)

        // The topic's third item, "Harbour notes", has no audio yet, so it has no card.
        assertEquals(setOf("Market day sounds", "River path stories"), cards(list).map(::headline).toSet())
    }

    private fun session(activity: MainActivity) = MediaControllerCompat.getMediaController(activity)

    /**
     * Whether the session plays: it offers pause. Under Robolectric ExoPlayer is ready only once it
     * has written the whole episode to the audio track, so while the paced device takes a 60 s
     * episode the state stays BUFFERING; the session reports its state and position with each
     * change of play/pause (not with a seek).
     */
    private fun playing(activity: MainActivity) = session(activity).playbackState?.let { it.actions and PlaybackStateCompat.ACTION_PAUSE != 0L } == true

    /** Starts the app and plays "Market day sounds" from its card, once the mini player is attached. */
    private fun playMarketDay(): MainActivity {
        started.server.put("/audio/market.wav", TextToSpeechServer.silentWav(60), "audio/wav")
            .put("/audio/river.wav", TextToSpeechServer.silentWav(60), "audio/wav")
        val activity = started.start()
        // The main store's start-up effect, two seconds after the start, attaches the mini player.
        started.runUntil { activity.supportFragmentManager.findFragmentById(R.id.mcvPodcastsMiniPlayer) != null }
        val card = cards(openPodcasts(activity, 2)).first { headline(it) == "Market day sounds" }

        card.findViewById<View>(R.id.btnPodcastMedia).performClick()
        started.runUntil { playing(activity) }
        return activity
    }

    @Test
    fun tappingAnEpisodePlaysItThroughTheServiceAndTheMiniPlayerShowsItAndPauses() {
        val activity = playMarketDay()

        assertTrue(playing(activity))
        assertEquals("Market day sounds", session(activity).metadata.description.title)
        val miniPlayer = activity.findViewById<View>(R.id.mcvPodcastsMiniPlayer)
        started.runUntil { miniPlayer.isShown }
        assertTrue(miniPlayer.isShown)
        assertEquals("Market day sounds", miniPlayer.findViewById<TextView>(R.id.tvMiniPlayerTitle).text.toString())

        miniPlayer.findViewById<View>(R.id.btnMiniPlayerPlayPause).performClick()
        started.runUntil { !playing(activity) }
        assertFalse(playing(activity))

        miniPlayer.findViewById<View>(R.id.btnMiniPlayerClose).performClick()
        assertFalse(miniPlayer.isShown)
    }

    @Test
    fun unpluggingTheHeadphonesSendsThePauseCommandToTheService() {
        playMarketDay()

        started.app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        val command = shadowOf(started.app).allStartedServices.single { it.action == "com.jaltevio.podcasts.ACTION_CMD" }
        assertEquals("CMD_PAUSE", command.getStringExtra("CMD_NAME"))
    }

    @Test
    fun anEpisodePlaysThroughTheServiceToItsEnd() {
        // Unpaced, Robolectric's audio track takes a short episode at once: it plays, and ends, in a moment.
        ShadowAudioTrack.removeAudioDataListener(device)
        started.server.put("/audio/market.wav", TextToSpeechServer.silentWav(1), "audio/wav")
            .put("/audio/river.wav", TextToSpeechServer.silentWav(1), "audio/wav")
        val activity = started.start()
        started.runUntil { activity.supportFragmentManager.findFragmentById(R.id.mcvPodcastsMiniPlayer) != null }
        val card = cards(openPodcasts(activity, 2)).first { headline(it) == "Market day sounds" }
        val states = CopyOnWriteArrayList<PlaybackStateCompat>()
        session(activity).registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) { state?.let(states::add) }
        })

        card.findViewById<View>(R.id.btnPodcastMedia).performClick()
        started.runUntil { states.any { it.state == PlaybackStateCompat.STATE_PAUSED && it.position >= 1_000 } }
        val playing = states.indexOfFirst { it.state == PlaybackStateCompat.STATE_PLAYING }
        assertTrue(states.map { it.state }.toString(), playing >= 0)
        assertTrue(states.drop(playing).any { it.state == PlaybackStateCompat.STATE_PAUSED && it.position >= 1_000 })
    }

    /** Plays "Market day sounds" and opens the full player from the mini player, once its controls are set. */
    private fun openFullPlayer(activity: MainActivity = playMarketDay()): MainActivity {
        started.runUntil { activity.findViewById<View>(R.id.mcvPodcastsMiniPlayer).isShown }
        activity.supportFragmentManager.findFragmentById(R.id.mcvPodcastsMiniPlayer)!!.requireView().performClick()
        started.runUntil { activity.findViewById<View>(R.id.btnPlayerSeekForward)?.hasOnClickListeners() == true }
        return activity
    }

    /** Pauses from the full player and returns the position the session reports with the pause. */
    private fun pausedPosition(activity: MainActivity): Long {
        activity.findViewById<View>(R.id.btnPlayerPlayPause).performClick()
        started.runUntil { !playing(activity) }
        return session(activity).playbackState.position
    }

    /** Drags the full player's seek bar to [position]. */
    private fun drag(activity: MainActivity, position: Int) {
        val bar = activity.findViewById<SeekBar>(R.id.seekbar)
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = position
        listener.onStopTrackingTouch(bar)
    }

    @Test
    fun theFullPlayerOpensFromTheMiniPlayerAndSeeksForward() {
        val activity = openFullPlayer()

        assertEquals("Market day sounds", activity.findViewById<TextView>(R.id.tvPodcastTitle).text.toString())
        assertNotEquals("null", activity.findViewById<TextView>(R.id.tvPodcastDescription).text.toString())
        assertEquals(60_000, activity.findViewById<SeekBar>(R.id.seekbar).max)
        assertFalse(activity.findViewById<View>(R.id.mcvPodcastsMiniPlayer).isShown)

        activity.findViewById<View>(R.id.btnPlayerSeekForward).performClick()
        val forward = pausedPosition(activity)
        assertTrue("after +10 s: $forward", forward >= 10_000)
    }

    /** Threads of scheduled executors, waiting for their next task. */
    private fun timers() = Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className.startsWith("java.util.concurrent.ScheduledThreadPoolExecutor") } }.keys

    @Test
    fun closingTheFullPlayerEndsItsProgressTimer() {
        val activity = playMarketDay()
        val before = timers()
        openFullPlayer(activity)
        assertFalse(before.containsAll(timers()))

        activity.onBackPressedDispatcher.onBackPressed()
        started.runUntil { before.containsAll(timers()) }
        assertEquals(emptySet<Thread>(), timers() - before)
    }

    @Test
    fun draggingTheSeekBarSeeksThePlayback() {
        val activity = openFullPlayer()

        drag(activity, 40_000)
        val position = pausedPosition(activity)
        assertTrue("after dragging to 40 s: $position", position >= 40_000)
    }

    @Test
    fun theFullPlayerSeeksBackTenSeconds() {
        val activity = openFullPlayer()
        drag(activity, 40_000)
        val from = pausedPosition(activity)

        // From the position reported with the pause; the next report comes with play.
        activity.findViewById<View>(R.id.btnPlayerSeekBackward).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        session(activity).transportControls.play()
        started.runUntil { playing(activity) }
        val back = session(activity).playbackState.position
        assertTrue("after -10 s from $from: $back", back in from - 10_000 until from)
    }

    @Test
    fun skipMovesThroughTheServiceQueue() {
        val activity = openFullPlayer()
        val title = { activity.findViewById<TextView>(R.id.tvPodcastTitle).text.toString() }

        activity.findViewById<View>(R.id.btnPlayerSkipNext).performClick()
        started.runUntil { title() == "River path stories" }
        assertEquals("River path stories", session(activity).metadata.description.title)

        activity.findViewById<View>(R.id.btnPlayerSkipPrevious).performClick()
        started.runUntil { title() == "Market day sounds" }
        assertEquals("Market day sounds", session(activity).metadata.description.title)
    }
}
