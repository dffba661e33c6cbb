/*
 * Checks that tapping sign-in on the account tab shows a login dialog as a child DialogFragment of
 * the main nav host. Choosing Google there moves to the login/register flow with googleSignIn set
 * to true, and the dialog is gone afterwards.
 */
package account

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun signingInFromTheAccountTabAsksInTheLoginDialogThenOpensTheHubForGoogle() {
        val activity = started.start()
        activity.findViewById<BottomNavigationView>(R.id.bnvMain).selectedItemId = R.id.myAccountFlow
        started.idleUntil { activity.findViewById<View>(R.id.btnLoginOrRegister) != null }
        activity.findViewById<View>(R.id.btnLoginOrRegister).performClick()

        val nav = activity.findNavController(R.id.frMainNavHost)
        val host = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!
        // The dialog is taken as the nav host's last child fragment. The result is null until that
        // fragment is a DialogFragment with a dialog holding the view.
        fun dialogView(id: Int) = (host.childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog?.findViewById<View>(id)
        started.idleUntil { dialogView(R.id.tvTitle)?.isShown == true }
        assertEquals("Sign in to your account", (dialogView(R.id.tvTitle) as TextView).text.toString())

        dialogView(R.id.btnGoogleLogin)!!.performClick()
        started.idleUntil { nav.currentDestination?.id == R.id.loginRegisterFlow }
        assertEquals(R.id.loginRegisterFlow, nav.currentDestination?.id)
        // The flow's back-stack entry carries the googleSignIn flag as a Boolean argument.
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("googleSignIn"))
        // No DialogFragment may stay among the host's children once the flow is reached.
        assertTrue(host.childFragmentManager.fragments.none { it is DialogFragment })
    }
}
