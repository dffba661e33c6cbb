/*
 * Tests the text-to-speech player store without any screen. The Application is a bare
 * InjectingApplication, and the store is built from the graph's repository and dispatchers. A
 * local server answers two polls in progress before completing. play sends one PlayArticle intent
 * and waits for the first state past Idle.
 */
package texttospeech

import android.os.Looper
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.hilt.EntryPoints
import injection.AppGraph
import injection.InjectingApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import texttospeech.player.PlaybackState
import texttospeech.player.PlayerIntent
import texttospeech.player.TextToSpeechPlayerExecutor
import texttospeech.player.TextToSpeechPlayerStoreFactory
import ttsapi.TextToSpeechServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TextToSpeechPollingTest.App::class)
class TextToSpeechPollingTest {

    class App : InjectingApplication()

    private val server = TextToSpeechServer(pollsInProgress = 2).start()

    @After
    fun stop() = server.close()

    /**
     * Advances the main looper 100 ms at a time and sleeps 50 ms of real time between checks, so
     * work on the IO dispatcher can progress. Returns the first non-Idle state, or Idle once 30
     * seconds of real time have passed.
     */
    private fun play(articleId: String): PlaybackState {
        val graph = EntryPoints.get(RuntimeEnvironment.getApplication(), AppGraph::class.java)
        val executor = TextToSpeechPlayerExecutor(graph.ttsRepository, graph.mainDispatcher, graph.ioDispatcher)
        val store = TextToSpeechPlayerStoreFactory(DefaultStoreFactory(), executor).createStore()
        store.accept(PlayerIntent.PlayArticle(articleId, "Title", "publisher"))
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (store.state !is PlaybackState.Idle) return store.state
            Thread.sleep(50)
        }
        return store.state
    }

    @Test
    fun pollsWhileInProgressThenPlaysTheCompletedAudio() {
        // The cast fails the test if play returns Idle or Error.
        val state = play("a1") as PlaybackState.ReadyToPlay
        // Two in-progress polls plus the completing one give 3; the key joins the publisher
        // argument and the article id.
        assertEquals(3, server.syntheses["publisher/a1"])
        assertTrue(state.metadata.urls.audio.endsWith("/tts/audio/a1"))

        val graph = EntryPoints.get(RuntimeEnvironment.getApplication(), AppGraph::class.java)
        graph.playbackManager.load(playback.PlaybackItem("a1", "Title", state.metadata.urls.image, state.metadata.urls.audio, 0L))
        // Loading the item starts playback at once.
        assertTrue(graph.playbackManager.isPlaying())
        graph.playbackManager.setPlaying(false)
        assertEquals(false, graph.playbackManager.isPlaying())
    }

    @Test
    fun failedSynthesisGivesTheErrorState() {
        server.fail("a2")
        assertTrue(play("a2") is PlaybackState.Error)
    }
}
