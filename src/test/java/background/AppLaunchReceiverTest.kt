/*
 * Checks that the package-replaced broadcast makes the app request its top topic again. It counts
 * requests whose path contains /topics/top before and after sending ACTION_MY_PACKAGE_REPLACED to
 * the app's own package.
 */
package background

import android.content.Intent
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLaunchReceiverTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun afterAnUpdateTheSystemsBroadcastRequestsTheUsersTopicsAgain() {
        started.start()
        fun topRequests() = started.server.requests.count { "/topics/top" in it.path }
        // Waiting for the start's own request keeps it from landing late and being counted as a
        // new one.
        started.idleUntil { topRequests() > 0 }
        val before = topRequests()

        started.app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(started.app.packageName))
        started.idleUntil { topRequests() > before }

        // On failure, the message lists every request the server saw.
        assertTrue("${started.server.requests}", topRequests() > before)
    }
}
