/*
 * Gives the account tests shared ways to start the app past its session refresh and to sign in
 * directly through the session manager. They also walk the account tab's sign-in card to the
 * sign-in hub or the e-mail login form. openEmailLogin builds on openSignInHub, and both expect
 * the account tab to be showing its sign-in card already.
 */
package account

import android.view.View
import androidx.fragment.app.DialogFragment
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import kotlinx.coroutines.runBlocking
import main.StartedApp

/** Starts the app and lets the start's own session refresh, two seconds in, run: a sign-in after it isn't undone by it. */
fun StartedApp.startPastSessionRefresh(): MainActivity {
    val activity = start()
    passSessionRefresh()
    return activity
}

/** Starts the app and signs in with the account that [token] stands for on the sign-in replacement. */
fun StartedApp.startSignedIn(token: String): MainActivity {
    // Signing in before the refresh has run would let that refresh undo the stored tokens.
    val activity = startPastSessionRefresh()
    val session = graph.sessionManager
    runBlocking {
        // The refresh token is made from the access token, for example "token-cy" becomes
        // "refresh-token-cy".
        session.storeTokens(token, "refresh-$token")
        // fetchUser asks the server for the user behind the token, and applyUserResult puts the
        // result into the session. runBlocking waits for both before the activity is returned.
        session.applyUserResult(session.fetchUser(token))
    }
    return activity
}

/** From the account tab's sign-in card, through the login dialog and the sign-in hub, to the e-mail login form. */
fun StartedApp.openEmailLogin(activity: MainActivity) {
    openSignInHub(activity)
    activity.findViewById<View>(R.id.btnSignIn).performClick()
    // The e-mail field only exists on the login form, so its presence marks arrival there.
    idleUntil { activity.findViewById<View>(R.id.evEmail) != null }
}

/** From the account tab's sign-in card, through the login dialog, to the sign-in hub (sign in or register). */
fun StartedApp.openSignInHub(activity: MainActivity) {
    activity.findViewById<View>(R.id.btnLoginOrRegister).performClick()
    val host = activity.supportFragmentManager.findFragmentById(R.id.frMainNavHost)!!
    // The dialog is taken as the nav host's last child DialogFragment, and the result is null
    // until its sign-in button exists.
    fun dialogButton() = (host.childFragmentManager.fragments.lastOrNull() as? DialogFragment)?.dialog?.findViewById<View>(R.id.btnSignIn)
    idleUntil { dialogButton()?.isShown == true }
    dialogButton()!!.performClick()
    // The register button marks the sign-in hub.
    idleUntil { activity.findViewById<View>(R.id.btnRegister) != null }
}
