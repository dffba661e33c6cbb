/*
 * Robolectric end-to-end test of the password reset path from the profile. It signs the user in
 * with a seeded access token, opens the account tab and taps itemDeleteAccount. In the password
 * section it taps the reset button, then checks that the forgot-password screen is prefilled with
 * the user's email. Submitting must reach the success screen with a reset token issued for that
 * address.
 */
package account

import android.view.View
import android.widget.EditText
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
class ChangePasswordTest {

    private val started = StartedApp()
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun theProfilesChangePasswordSendsTheResetEmailToTheUsersAddress() {
        signIn.addAccount("di@example.com", "s3cret!", "Di")
        signIn.accessTokens["token-di"] = "di@example.com"
        val activity = started.startSignedIn("token-di")

        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.tvSsoEmail) != null }
        activity.findViewById<View>(R.id.itemDeleteAccount).performClick()
        val nav = activity.findNavController(R.id.frMainNavHost)
        // The password section is looked up only after it appears, since it exists only once
        // navigation has landed.
        started.idleUntil { activity.findViewById<View>(R.id.password) != null }
        activity.findViewById<View>(R.id.password).findViewById<View>(R.id.trinity_mirror_profile_button_reset).performClick()
        started.idleUntil { nav.currentDestination?.id == R.id.forgotPassword }
        // The test types nothing, so this email can only have come from the signed-in account.
        assertEquals("di@example.com", activity.findViewById<EditText>(R.id.tiEmail).text.toString())

        activity.findViewById<View>(R.id.btnReset).performClick()
        started.idleUntil { nav.currentDestination?.id == R.id.forgotPasswordSuccessFragment }
        assertEquals(R.id.forgotPasswordSuccessFragment, nav.currentDestination?.id)
        // The test does not know the issued token's key, so it checks that some reset token maps
        // to this email.
        assertTrue(signIn.resetTokens.containsValue("di@example.com"))
    }
}
