package texttospeech

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.solrodor.getwestlondon.R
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

    @Test
    fun anArticlesTextToSpeechOpensThePanelWhichPollsThenPlaysPausesAndCloses() {
        server.start()
        val activity = started.start()
        val playback = started.graph.playbackManager
        // The main store's start-up effect, two seconds after the start, attaches the panel.
        started.runUntil { activity.supportFragmentManager.findFragmentByTag(TextToSpeechPlayerFragment.TAG)?.view != null }

        // What the article's text-to-speech holder leads to: the host opens the panel for the article.
        activity.onArticleClicked("1001", "River path reopens")
        started.runUntil { playback.isPlaying() }

        assertTrue(activity.findViewById<View>(R.id.mcvTextToSpeechPlayer).isShown)
        assertEquals("River path reopens", activity.findViewById<TextView>(R.id.ttsTitleText).text.toString())
        assertEquals(2, server.syntheses.values.single())
        assertTrue(playback.isPlaying())

        activity.findViewById<View>(R.id.ttsPlayPauseButton).performClick()
        started.runUntil { !playback.isPlaying() }
        assertFalse(playback.isPlaying())

        activity.findViewById<View>(R.id.ttsCloseButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<View>(R.id.mcvTextToSpeechPlayer).isShown)
    }

    @Test
    fun anArticleWhoseSynthesisFailsShowsTheErrorState() {
        server.fail("1002").start()
        val activity = started.start()
        started.runUntil { activity.supportFragmentManager.findFragmentByTag(TextToSpeechPlayerFragment.TAG)?.view != null }

        activity.onArticleClicked("1002", "Market hall closes")
        val error = activity.findViewById<View>(R.id.ttsErrorText)
        started.runUntil { error.isShown }

        assertTrue(error.isShown)
        assertFalse(activity.findViewById<View>(R.id.ttsTitleText).isShown)
        assertFalse(started.graph.playbackManager.isPlaying())
    }
}
