/*
 * Starts signed in as a server account and opens the profile from the account tab's delete entry.
 * It checks the first name, last name and e-mail fields against the server's data. Deleting
 * through the confirm dialog must remove the account from the server and show the deletion notice.
 * Closing that notice must leave the signed-out card and a session that is no longer logged in.
 */
package account

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import loginradius.SignInServer
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val started = StartedApp()
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun theProfileShowsTheSignedInUserAndDeletesTheAccount() {
        signIn.addAccount("cy@example.com", "s3cret!", "Cy", "Ray")
        // Registering the token on the server lets the user fetch in startSignedIn resolve it to
        // this account.
        signIn.accessTokens["token-cy"] = "cy@example.com"
        val activity = started.startSignedIn("token-cy")
        // The session manager is kept from before the deletion so the final check reads the same
        // instance.
        val session = started.graph.sessionManager

        activity.findViewById<BottomNavigationView>(R.id.bnvMain)!!.selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.tvSsoEmail) != null }
        // This entry leads to the profile destination, where deletion is offered.
        activity.findViewById<View>(R.id.itemDeleteAccount)!!.performClick()
        val nav = activity.findNavController(R.id.frMainNavHost)
        started.idleUntil { nav.currentDestination?.id == R.id.profile }

        // Each entry id is a whole profile-field view, and its value is read from the inner value
        // TextView.
        fun value(entry: Int) = activity.findViewById<View>(entry)!!.findViewById<TextView>(R.id.trinity_mirror_profile_field_value).text.toString()
        // The field values fill in after navigation, so the wait is on the first name rather than
        // on the destination.
        started.idleUntil { value(R.id.firstName) == "Cy" }
        assertEquals("Cy", value(R.id.firstName))
        assertEquals("Ray", value(R.id.lastName))
        assertEquals("cy@example.com", value(R.id.email))

        activity.findViewById<View>(R.id.deleteAccountButton)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!
        // The confirm dialog is found as the nav host's last child DialogFragment, and the result
        // is null until its delete button exists.
        fun dialogButton() = (host.childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog?.findViewById<View>(R.id.btnDeleteDialogDelete)
        started.idleUntil { dialogButton()?.isShown == true }
        dialogButton()!!.performClick()
        // The account tab tells of the deletion in its notice, which closes to the signed-out tab.
        fun notice(id: Int) = (host.childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog?.findViewById<TextView>(id)
        started.idleUntil { notice(R.id.tvDeletedDialogTitle)?.isShown == true }
        assertEquals(activity.getString(R.string.deleted_account_title), notice(R.id.tvDeletedDialogTitle)!!.text.toString())
        assertEquals(activity.getString(R.string.deleted_account_text), notice(R.id.tvDeletedDialogText)!!.text.toString())
        notice(R.id.btnDeletedDialogClose)!!.performClick()
        started.idleUntil { activity.findViewById<View>(R.id.btnLoginOrRegister) != null }

        // The account map no longer holds the address, which shows the delete request reached the
        // server.
        assertFalse(signIn.accounts.containsKey("cy@example.com"))
        assertNotNull(activity.findViewById<View>(R.id.btnLoginOrRegister))
        assertFalse(session.isLoggedIn())
    }
}
