package texttospeech

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jaltevio.main.ui.main.MainContract
import com.solrodor.getwestlondon.R
import java.time.Duration
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import texttospeech.player.TextToSpeechPlayerFragment
import ttsapi.TextToSpeechServer

@RunWith(RobolectricTestRunner::class)
class TextToSpeechPanelTest {

    private val started = StartedApp()
    private val server = TextToSpeechServer(pollsInProgress = 1)

    @After
    fun stop() {
        started.close()
        server.close()
    }

    /** Runs the main looper with its clock until [done] or twenty seconds (a status poll waits 4 s). */
    private fun runUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun anArticlesTextToSpeechOpensThePanelWhichPollsThenPlaysPausesAndCloses() {
        server.start()
        val activity = started.start()
        val playback = started.graph.playbackManager
        // The main store's start-up effect attaches the panel; it is handed in here, as the store
        // publishes it two seconds after the start.
        activity.handleSideEffect(MainContract.Effect.Bootstrap(false, false, true, true, false, false))
        runUntil { activity.supportFragmentManager.findFragmentByTag(TextToSpeechPlayerFragment.TAG)?.view != null }

        // What the article's text-to-speech holder leads to: the host opens the panel for the article.
        activity.onArticleClicked("1001", "River path reopens")
        runUntil { playback.isPlaying() }

        assertTrue(activity.findViewById<View>(R.id.mcvTextToSpeechPlayer).isShown)
        assertEquals("River path reopens", activity.findViewById<TextView>(R.id.ttsTitleText).text.toString())
        assertEquals(2, server.syntheses.values.single())
        assertTrue(playback.isPlaying())

        activity.findViewById<View>(R.id.ttsPlayPauseButton).performClick()
        runUntil { !playback.isPlaying() }
        assertFalse(playback.isPlaying())

        activity.findViewById<View>(R.id.ttsCloseButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<View>(R.id.mcvTextToSpeechPlayer).isShown)
    }
}
