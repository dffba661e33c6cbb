/*
 * Checks how UAirshipDeepLinkActivity handles view intents. A link in the app's own scheme for the
 * premium feature becomes a view intent for the premium page, kept inside the app's package. A
 * link in another scheme starts nothing and finishes the activity.
 */
package lists

import android.content.Intent
import android.net.Uri
import com.jaltevio.notifications.UAirshipDeepLinkActivity
import injection.InjectingApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = DeepLinkActivityTest.App::class)
class DeepLinkActivityTest {

    class App : InjectingApplication()

    /**
     * Builds the activity with the link as its intent data and only creates it, so the tests
     * observe what the activity does during creation.
     */
    private fun open(link: String): UAirshipDeepLinkActivity {
        val controller = Robolectric.buildActivity(
            UAirshipDeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))
        )
        /**
         * The theme is set before create because AppCompat activities need an AppCompat theme
         * while they are being created.
         */
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        return controller.create().get()
    }

    @Test
    fun premiumFeatureLinkOpensThePremiumPageInTheApp() {
        val activity = open("getwestlondon://feature/premium")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://127.0.0.1/premium"), started.data)
        // Setting the package pins the intent to this app, so the page opens inside the app rather
        // than in another handler.
        assertEquals(activity.packageName, started.`package`)
    }

    @Test
    fun linkOfAnotherSchemeIsDroppedAndTheActivityFinishes() {
        val activity = open("https://127.0.0.1/article/123")
        assertNull(shadowOf(activity).nextStartedActivity)
        // No activity is started for the foreign scheme, and the activity ends itself.
        assertTrue(activity.isFinishing)
    }
}
