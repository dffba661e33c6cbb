/*
 * Checks that ShortcutsInitializer publishes dynamic launcher shortcuts for the user's selected,
 * non-deprecated topics other than podcasts. The shortcuts are labelled with the topic names and
 * limited to the first four in order.
 */
package background

import android.content.pm.ShortcutManager
import app.topics.TopicStore
import com.solrodor.news.initializer.ShortcutsInitializer
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortcutsTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun eachStartPublishesALauncherShortcutForTheUsersTopicsButPodcasts() {
        started.start()
        // The expected labels come from the same topic store, keeping its order.
        val topics = started.graph.topicStore.userSelectedNotDeprecated.map { TopicStore.toTopic(it) }.filterNot { it.isPodcast }.map { it.name }
        // The first start stored the topics; the next start's initializer builds the shortcuts from them.
        ShortcutsInitializer().create(started.app)
        val shortcuts = started.app.getSystemService(ShortcutManager::class.java)
        started.idleUntil { shortcuts.dynamicShortcuts.isNotEmpty() }

        // take(4) returns every topic when there are fewer than four, so the labels must match the
        // list exactly in either case.
        assertEquals(topics.take(4), shortcuts.dynamicShortcuts.map { it.shortLabel.toString() })
    }
}
