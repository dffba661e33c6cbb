/*
 * Tests the forgotten-password flow against a local sign-in server holding one account. The e-mail
 * typed in the login form is carried over to the reset screen. Resetting an unknown address leads
 * to the error screen, and retry returns to the reset screen. Resetting the known address reaches
 * the success screen and leaves a reset token for it on the server.
 */
package account

import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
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
class PasswordResetTest {

    private val started = StartedApp()
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun aForgottenPasswordIsResetByEmailAndAnUnknownEmailShowsTheErrorScreen() {
        signIn.addAccount("eve@example.com", "s3cret!", "Eve")
        val activity = started.start()
        val nav = activity.findNavController(R.id.frMainNavHost)
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.btnLoginOrRegister) != null }
        started.openEmailLogin(activity)

        // Only the e-mail is typed. The assertion below shows that the forgot-password screen
        // picks it up from the login form.
        activity.findViewById<TextInputLayout>(R.id.evEmail).editText!!.setText("nobody@example.com")
        activity.findViewById<View>(R.id.btnForgotPassword).performClick()
        started.idleUntil { nav.currentDestination?.id == R.id.forgotPassword }
        assertEquals("nobody@example.com", activity.findViewById<EditText>(R.id.tiEmail).text.toString())
        // The address has no account on the server, so the reset ends on the error destination.
        activity.findViewById<View>(R.id.btnReset).performClick()
        started.idleUntil { nav.currentDestination?.id == R.id.forgotPasswordErrorFragment }
        assertEquals(R.id.forgotPasswordErrorFragment, nav.currentDestination?.id)

        activity.findViewById<View>(R.id.btnRetry).performClick()
        started.idleUntil { activity.findViewById<View>(R.id.tiEmail) != null }
        assertEquals(R.id.forgotPassword, nav.currentDestination?.id)
        activity.findViewById<EditText>(R.id.tiEmail).setText("eve@example.com")
        activity.findViewById<View>(R.id.btnReset).performClick()
        started.idleUntil { nav.currentDestination?.id == R.id.forgotPasswordSuccessFragment }
        assertEquals(R.id.forgotPasswordSuccessFragment, nav.currentDestination?.id)
        // resetTokens maps each issued reset token to its e-mail, so a value match shows that the
        // reset reached the server for this account.
        assertTrue(signIn.resetTokens.containsValue("eve@example.com"))
    }
}
