/*
 * Checks the logging set up by the app's start: a Timber warning reaches the crash reporter's log
 * with its throwable recorded, while a debug line does not reach it.
 */
package start

import com.google.firebase.crashlytics.FirebaseCrashlytics
import main.StartedApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {

    @Test
    fun fromTheStartWarningsAndTheirExceptionsReachTheCrashReportsAndDebugOutputDoesNot() {
        StartedApp().use {
            val crashes = FirebaseCrashlytics.getInstance()
            val failure = IllegalStateException("digest store failed")

            Timber.w(failure, "digest could not load")
            Timber.d("digest loaded")

            // Passing the logs as the message shows what was recorded if no line matches.
            assertTrue(crashes.logs.toString(), crashes.logs.any { it.startsWith("digest could not load") })
            assertTrue(failure in crashes.exceptions)
            assertFalse(crashes.logs.any { it.startsWith("digest loaded") })
        }
    }
}
