/*
 * Drives the text-to-speech panel from a started app against a local synthesis server that reports
 * one poll in progress before completing. listen prepares a paying reader, waits for the panel to
 * attach, opens an article and taps its listen row. The tests then follow playback through the
 * graph's playback manager: playing and pausing, closing mid-synthesis, coming back after the
 * activity is stopped, and a failed synthesis.
 */
package texttospeech

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import java.util.Date
import kotlinx.coroutines.runBlocking
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pages.openArticle
import texttospeech.player.TextToSpeechPlayerFragment
import ttsapi.TextToSpeechServer

@RunWith(RobolectricTestRunner::class)
class TextToSpeechPanelTest {

    private val started = StartedApp()
    /**
     * With one in-progress answer, a synthesis is polled twice: once while in progress and once
     * when completed.
     */
    private val server = TextToSpeechServer(pollsInProgress = 1)

    @After
    fun stop() {
        started.close()
        server.close()
    }

    private val playback get() = started.graph.playbackManager

    /** Starts the app for a paying reader, opens "River path reopens" and taps its listen row; the synthesis is then polled. */
    private fun listen(): MainActivity {
        server.start()
        // The article offers its listen row to a paying reader.
        Purchases.sharedInstance.customerInfo = CustomerInfo(Date(System.currentTimeMillis() + 60_000))
        val activity = started.start()
        // The stored expiry is loaded before the panel is awaited and the article opened, so the
        // article sees a paying reader.
        runBlocking { started.graph.subscriptionAccessor.loadActiveSubscription() }
        // The main store's start-up effect, two seconds after the start, attaches the panel.
        started.runUntil { activity.supportFragmentManager.findFragmentByTag(TextToSpeechPlayerFragment.TAG)?.view != null }

        started.openArticle(activity, "River path reopens", "Work on the towpath finished on Tuesday.")
        activity.findViewById<View>(R.id.btnRequestTextToSpeech).performClick()
        return activity
    }

    @Test
    fun listenToThisArticleOpensThePanelWhichPollsThenPlaysPausesAndCloses() {
        val activity = listen()
        started.runUntil { playback.isPlaying() }

        assertTrue(activity.findViewById<View>(R.id.mcvTextToSpeechPlayer).isShown)
        assertEquals("River path reopens after repairs", activity.findViewById<TextView>(R.id.ttsTitleText).text.toString())
        // Synthesis keys have the form publisher/articleId; the part after the slash is the tapped
        // article's id.
        assertEquals("1001", server.syntheses.keys.single().substringAfter('/'))
        // One in-progress poll plus the completing one gives 2.
        assertEquals(2, server.syntheses.values.single())
        assertTrue(playback.isPlaying())

        // The same button pauses while playing.
        activity.findViewById<View>(R.id.ttsPlayPauseButton).performClick()
        started.runUntil { !playback.isPlaying() }
        assertFalse(playback.isPlaying())

        activity.findViewById<View>(R.id.ttsCloseButton).performClick()
        // Idles the main looper so that the close's posted work runs before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.findViewById<View>(R.id.mcvTextToSpeechPlayer).isShown)
    }

    @Test
    fun closingThePanelWhileTheSynthesisIsInProgressPlaysNothingWhenItCompletes() {
        val activity = listen()
        // Waits until the server has seen the synthesis request, so the close lands while the
        // synthesis is in progress.
        started.runUntil { server.syntheses.isNotEmpty() }

        activity.findViewById<View>(R.id.ttsCloseButton).performClick()
        // The next poll, four seconds on, would find the synthesis completed.
        started.runUntil { playback.isPlaying() }
        // The wait above must run out with playback still off.
        assertFalse(playback.isPlaying())
    }

    @Test
    fun afterTheReaderLeavesAndComesBackThePlayButtonPlaysAgain() {
        val activity = listen()
        started.runUntil { playback.isPlaying() }

        // Pausing and stopping the activity stops playback.
        started.controller.pause().stop()
        assertFalse(playback.isPlaying())
        started.controller.restart().resume()
        // After restart and resume, the button must still reach the playback manager.
        activity.findViewById<View>(R.id.ttsPlayPauseButton).performClick()
        started.runUntil { playback.isPlaying() }
        assertTrue(playback.isPlaying())
    }

    @Test
    fun anArticleWhoseSynthesisFailsShowsTheErrorState() {
        // fail marks 1002 as failing and returns the server, so it can be started in the same
        // chain.
        server.fail("1002").start()
        val activity = started.start()
        started.runUntil { activity.supportFragmentManager.findFragmentByTag(TextToSpeechPlayerFragment.TAG)?.view != null }

        // Requests article 1002 directly through the activity instead of through the article
        // screen.
        activity.onArticleClicked("1002", "Market hall closes")
        val error = activity.findViewById<View>(R.id.ttsErrorText)
        started.runUntil { error.isShown }

        assertTrue(error.isShown)
        // The error text takes the place of the title in the panel.
        assertFalse(activity.findViewById<View>(R.id.ttsTitleText).isShown)
        assertFalse(started.graph.playbackManager.isPlaying())
    }
}
