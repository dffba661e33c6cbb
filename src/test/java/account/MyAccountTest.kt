/*
 * Runs the account tab through signed out, signed in by e-mail and signed out again against a
 * local sign-in server. The app is started past its own session refresh first, so the later
 * sign-in is not undone. The sign-out entry must be hidden while signed out and visible with the
 * user's e-mail and first name once signed in. Signing out must bring back the sign-in card and
 * clear the session.
 */
package account

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.solrodor.getwestlondon.R
import loginradius.SignInServer
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyAccountTest {

    private val started = StartedApp()
    /**
     * Started at construction and closed in stop together with the app, one server per test
     * instance.
     */
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun theAccountTabShowsTheSignInCardThenTheSignedInUserThenSignsOut() {
        signIn.addAccount("ann@example.com", "s3cret!", "Ann", "Lee")
        val activity = started.startPastSessionRefresh()

        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.btnLoginOrRegister) != null }
        assertFalse(activity.findViewById<View>(R.id.itemSignOut).isVisible)

        started.openEmailLogin(activity)
        activity.findViewById<TextInputLayout>(R.id.evEmail).editText!!.setText("ann@example.com")
        activity.findViewById<TextInputLayout>(R.id.evPassword).editText!!.setText("s3cret!")
        activity.findViewById<View>(R.id.btnSignIn).performClick()
        // The e-mail label only exists on the signed-in card, so its appearance marks a finished
        // sign-in.
        started.idleUntil { activity.findViewById<View>(R.id.tvSsoEmail) != null }

        assertEquals("ann@example.com", activity.findViewById<TextView>(R.id.tvSsoEmail).text.toString())
        assertEquals("Ann", activity.findViewById<TextView>(R.id.tvSsoUser).text.toString())
        assertTrue(activity.findViewById<View>(R.id.itemSignOut).isVisible)

        activity.findViewById<View>(R.id.itemSignOut).performClick()
        started.idleUntil { activity.findViewById<View>(R.id.btnLoginOrRegister) != null }
        assertNotNull(activity.findViewById<View>(R.id.btnLoginOrRegister))
        // The session manager is checked as well as the screen, so the sign-out must reach the
        // stored session and not only the view.
        assertFalse(started.graph.sessionManager.isLoggedIn())
    }
}
