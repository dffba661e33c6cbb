/*
 * Registers a new user by e-mail through the sign-in hub's form, whose four fields are first name,
 * last name, e-mail and password in that order. An empty submit is refused locally, and an address
 * the server already holds is refused on the e-mail field. A free address reaches the
 * account-created screen with an unverified account on the server.
 */
package account

import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import loginradius.SignInServer
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterEmailTest {

    private val started = StartedApp()
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun aNewUserRegistersByEmailThroughTheFormAndReachesAccountCreated() {
        // This existing account supplies the taken address used in the second submit.
        signIn.addAccount("cy@example.com", "s3cret!", "Cy")
        val activity = started.start()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.btnLoginOrRegister) != null }
        started.openSignInHub(activity)
        activity.findViewById<View>(R.id.btnRegister)!!.performClick()
        // The form's fields are added as children of the container, so the wait is for all four to
        // exist before any is touched.
        started.idleUntil { (activity.findViewById<ViewGroup>(R.id.llRegistrationFields)?.childCount ?: 0) == 4 }
        val fields = activity.findViewById<ViewGroup>(R.id.llRegistrationFields)!!
        // Each child wraps its input in a TextInputLayout. For example, field(2) is the e-mail
        // field, as the list filled below shows.
        fun field(i: Int) = fields.getChildAt(i).findViewById<TextInputLayout>(R.id.tilRegisterField)

        // The empty form is refused field by field, and nothing reaches the server.
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        started.idleUntil { field(0).error != null }
        assertEquals(activity.getString(R.string.trinity_mirror_error_not_empty), field(0).error.toString())
        // The server's accounts still hold only the seeded address, so the empty submit never
        // reached it.
        assertEquals(setOf("cy@example.com"), signIn.accounts.keys)

        // A taken address is refused on its field with the server's reason.
        listOf("Bea", "Kay", "cy@example.com", "pa55word").forEachIndexed { i, text -> field(i).editText!!.setText(text) }
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        val taken = activity.getString(R.string.trinity_mirror_error_invalid_email)
        // The error is matched against the exact text, because field 2 may have held the earlier
        // empty-field error.
        started.idleUntil { field(2).error?.toString() == taken }
        assertEquals(taken, field(2).error?.toString())

        field(2).editText!!.setText("bea@example.com")
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        val nav = activity.findNavController(R.id.frMainNavHost)
        started.idleUntil { nav.currentDestination?.id == R.id.accountCreated }

        assertEquals(R.id.accountCreated, nav.currentDestination?.id)
        val account = signIn.accounts.getValue("bea@example.com")
        assertEquals("Bea", account.firstName)
        assertEquals("Kay", account.lastName)
        assertFalse(account.verified)
        // The new account is stored unverified, and sotts stays empty.
        assertTrue(signIn.sotts.isEmpty())
    }
}
