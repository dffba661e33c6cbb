/*
 * Drives a password reset through the running app from end to end. A reset link with a token the
 * sign-in server knows opens the update-password screen. A mismatched confirmation is refused
 * there, and a matching one stores the new password on the server's account. The account tab's
 * email login then refuses the old password and accepts the new one. StartedApp and SignInServer
 * are created for each test instance and both are closed after the test, so accounts and tokens
 * never carry from one test to the next.
 */
package account

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.solrodor.getwestlondon.R
import loginradius.SignInServer
import main.StartedApp
import pages.findText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdatePasswordLinkTest {

    private val started = StartedApp()
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun theResetLinkSetsANewPasswordThatSignsIn() {
        signIn.addAccount("ro@example.com", "old-pass", "Ro")
        // The reset token maps to the account's email, and the link below carries this same token
        // as vtoken, so the update-password screen acts on this account.
        signIn.resetTokens["reset-ro"] = "ro@example.com"
        val activity = started.start()
        // The link is the configured forgot-password URL with the vtype and vtoken query appended,
        // and it is opened as an ACTION_VIEW intent, the way a link from outside the app arrives.
        started.openLink(Intent(Intent.ACTION_VIEW, Uri.parse(started.graph.ssoConfig.forgotPasswordUrl + "?vtype=reset&vtoken=reset-ro")))
        val nav = activity.findNavController(R.id.frMainNavHost)
        // The destination is checked only after the password field exists, so the assertion does
        // not run before the screen's view is built.
        started.idleUntil { activity.findViewById<View>(R.id.tilPassword) != null }
        assertEquals(R.id.updatePassword, nav.currentDestination?.id)
        fun field(id: Int) = activity.findViewById<TextInputLayout>(id)

        field(R.id.tilPassword).editText!!.setText("new-pass")
        // The confirmation "other" differs from "new-pass", so the error is expected on the
        // confirmation field and the server's password must stay unchanged.
        field(R.id.tilConfirmPassword).editText!!.setText("other")
        activity.findViewById<View>(R.id.btnReset).performClick()
        started.idleUntil { field(R.id.tilConfirmPassword).error != null }
        assertEquals(activity.getString(R.string.trinity_mirror_error_not_maching_value), field(R.id.tilConfirmPassword).error.toString())

        field(R.id.tilConfirmPassword).editText!!.setText("new-pass")
        activity.findViewById<View>(R.id.btnReset).performClick()
        // The success destination is reached only after the server took the new password, which
        // the next line reads back from the server's account.
        started.idleUntil { nav.currentDestination?.id == R.id.updatePasswordSuccessFragment }
        assertEquals("new-pass", signIn.accounts.getValue("ro@example.com").password)
        activity.findViewById<View>(R.id.btnDone).performClick()

        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.btnLoginOrRegister) != null }
        // openEmailLogin leads from the account tab's login button to the email form filled in
        // below.
        started.openEmailLogin(activity)
        activity.findViewById<TextInputLayout>(R.id.evEmail).editText!!.setText("ro@example.com")
        // The old password is refused with the code's message.
        activity.findViewById<TextInputLayout>(R.id.evPassword).editText!!.setText("old-pass")
        activity.findViewById<View>(R.id.btnSignIn).performClick()
        val wrong = activity.getString(R.string.trinity_mirror_error_invalid_login_or_pass)
        started.idleUntil { findText(activity.window.decorView, wrong) != null }
        assertNotNull(findText(activity.window.decorView, wrong))

        activity.findViewById<TextInputLayout>(R.id.evPassword).editText!!.setText("new-pass")
        activity.findViewById<View>(R.id.btnSignIn).performClick()
        // tvSsoEmail appears only on the signed-in account screen, so finding it shows that the
        // new password worked.
        started.idleUntil { activity.findViewById<View>(R.id.tvSsoEmail) != null }
        assertEquals("ro@example.com", activity.findViewById<TextView>(R.id.tvSsoEmail).text.toString())
    }
}
