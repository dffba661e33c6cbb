/*
 * Checks the app's Airship wiring from a started app. The start-up sets the notification listener
 * and user notifications. Following a Discover topic adds that topic's key as a channel tag. An
 * article deep link passes through the Airship link activity into the running main activity. Each
 * test starts its own app and closes it afterwards.
 */
package push

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import com.jaltevio.notifications.NotificationActionListener
import com.jaltevio.notifications.UAirshipDeepLinkActivity
import com.solrodor.getwestlondon.R
import com.urbanairship.UAirship
import discover.signIn
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import pages.findText
import pages.fragments

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val started = StartedApp()
    private val push get() = UAirship.shared().pushManager

    @After
    fun stop() = started.close()

    @Test
    fun theStartTakesOffWithTheOpenListenerAndTheUsersNotificationSetting() {
        // Granted before the start so that the start-up can turn user notifications on.
        shadowOf(started.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        started.start()
        started.idleUntil { push.userNotificationsEnabled }

        assertTrue(push.notificationListener is NotificationActionListener)
        assertTrue(push.userNotificationsEnabled)
    }

    @Test
    fun followingATopicInDiscoverAddsItsTagToThePushChannel() {
        val activity = started.start()
        started.signIn()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.discoverFlow
        // The rows appear some time after the tab is selected, so the lookup waits for the
        // Football row.
        started.idleUntil { activity.findViewById<RecyclerView>(R.id.rvDiscover)?.let { findText(it, "Football") } != null }
        val list = activity.findViewById<RecyclerView>(R.id.rvDiscover)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { findText(it, "Football") != null }.findViewById<View>(R.id.discover_topic_toggle).performClick()
        // The tag is the topic's key from the store, not its display name.
        val football = started.graph.topicStore.getAll().single { it.name == "Football" }.key
        started.idleUntil { football in UAirship.shared().channel.tags }

        assertTrue(UAirship.shared().channel.tags.toString(), football in UAirship.shared().channel.tags)
    }

    @Test
    fun anArticleNotificationLinkOpensThatArticleInTheApp() {
        val activity = started.start()
        started.idleUntil { started.graph.articleRepository.countArticles() > 0 }
        // Advances the main looper's clock by two seconds, running work posted with delays of up
        // to that much, before the link arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val link = Robolectric.buildActivity(UAirshipDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("getwestlondon://article/1001")))
        // Given an AppCompat theme before create, because AppCompat components need one.
        link.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        // The intent that the link activity starts is the one a push would lead to; it is handed
        // to the already running main activity instead of launching another.
        val opened = shadowOf(link.create().get()).nextStartedActivity
        started.controller.newIntent(opened)
        started.idleUntil { findText(activity.window.decorView, "Work on the towpath finished on Tuesday.") != null }

        assertTrue(fragments(activity.supportFragmentManager).any { it is ArticleWrapperFragment })
        assertTrue(findText(activity.window.decorView, "Work on the towpath finished on Tuesday.") != null)
    }
}
