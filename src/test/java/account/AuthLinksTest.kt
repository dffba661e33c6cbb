/*
 * Robolectric end-to-end test of the email verification link. It seeds an unverified account and
 * its token on the local sign-in server, starts the app past its session refresh and opens the
 * verification URL. It then checks the verification screen, that the server marks the account
 * verified, and that after Done the account tab shows the email for a signed-in session.
 */
package account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import loginradius.SignInServer
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthLinksTest {

    private val started = StartedApp()
    /**
     * JUnit builds a new instance per test, so each test starts its own server and app, and stop
     * closes both afterwards.
     */
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun theVerificationLinkVerifiesTheNewAccountAndSignsItIn() {
        signIn.addAccount("vi@example.com", "s3cret!", "Vi", verified = false)
        signIn.verificationTokens["vtoken-vi"] = "vi@example.com"
        // The start's own session refresh, two seconds in, runs before the link.
        val activity = started.startPastSessionRefresh()

        // The token rides in the vtoken query parameter of the configured verification URL and
        // must match the key seeded above.
        started.openLink(Intent(Intent.ACTION_VIEW, Uri.parse(started.graph.ssoConfig.verificationUrl + "?vtype=emailverification&vtoken=vtoken-vi")))
        val nav = activity.findNavController(R.id.frMainNavHost)
        // Waits until the success title is shown, because the verification completes while the
        // main looper runs.
        started.idleUntil { activity.findViewById<View>(R.id.tvSuccessTitle)?.isShown == true }
        assertEquals(R.id.emailVerification, nav.currentDestination?.id)
        assertTrue(signIn.accounts.getValue("vi@example.com").verified)

        activity.findViewById<View>(R.id.btnDone).performClick()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.tvSsoEmail) != null }
        assertEquals("vi@example.com", activity.findViewById<TextView>(R.id.tvSsoEmail).text.toString())
        assertTrue(started.graph.sessionManager.isLoggedIn())
    }
}
