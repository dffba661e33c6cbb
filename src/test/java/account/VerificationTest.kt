package account

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import kotlinx.coroutines.runBlocking
import loginradius.SignInServer
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        signIn.addAccount("dee@example.com", "s3cret!", "Dee", verified = false)
        signIn.accessTokens["token-dee"] = "dee@example.com"
        val activity = started.start()
        val session = started.graph.sessionManager
        // The start's own session refresh, two seconds in, runs before the sign-in.
        repeat(35) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        runBlocking {
            session.storeTokens("token-dee", "refresh-dee")
            session.applyUserResult(session.fetchUser("token-dee"))
        }

        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.btnSsoMoreInfo) != null }
        activity.findViewById<View>(R.id.btnSsoMoreInfo).performClick()
        val nav = activity.findNavController(R.id.frMainNavHost)
        started.idleUntil { nav.currentDestination?.id == R.id.accountCreated }
        assertEquals("dee@example.com", activity.findViewById<TextView>(R.id.tvEmail).text.toString())

        activity.findViewById<View>(R.id.btnResend).performClick()
        started.idleUntil { activity.findViewById<View>(R.id.btnSend).isVisible }
        assertTrue(activity.findViewById<View>(R.id.btnSend).isVisible)
        assertTrue(signIn.verificationTokens.containsValue("dee@example.com"))
    }
}
