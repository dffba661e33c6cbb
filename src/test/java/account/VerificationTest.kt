/*
 * Checks that an account whose email is not verified reaches the account-created screen from the
 * account tab and sees its own email there. It also checks that the user can ask for the
 * verification email again, and that the sign-in server records a new verification token for that
 * email. The app starts already signed in with an access token mapped to this account.
 */
package account

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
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
class VerificationTest {

    private val started = StartedApp()
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun anUnverifiedUserGetsTheVerificationEmailSentAgainFromTheAccountTab() {
        // verified = false is the case under test.
        signIn.addAccount("dee@example.com", "s3cret!", "Dee", verified = false)
        signIn.accessTokens["token-dee"] = "dee@example.com"
        val activity = started.startSignedIn("token-dee")

        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.btnSsoMoreInfo) != null }
        activity.findViewById<View>(R.id.btnSsoMoreInfo).performClick()
        val nav = activity.findNavController(R.id.frMainNavHost)
        started.idleUntil { nav.currentDestination?.id == R.id.accountCreated }
        assertEquals("dee@example.com", activity.findViewById<TextView>(R.id.tvEmail).text.toString())

        activity.findViewById<View>(R.id.btnResend).performClick()
        // btnSend becoming visible is the screen's sign that the resend request finished.
        started.idleUntil { activity.findViewById<View>(R.id.btnSend).isVisible }
        assertTrue(activity.findViewById<View>(R.id.btnSend).isVisible)
        // The server generates the token key itself, so only the mapped email can be checked,
        // through containsValue.
        assertTrue(signIn.verificationTokens.containsValue("dee@example.com"))
    }
}
