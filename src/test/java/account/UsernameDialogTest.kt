/*
 * Checks that a signed-in reader whose account has no user name is asked for one when the comments
 * page requests a login, and that saving the name writes it to the sign-in server's account. The
 * session is set up directly through the session manager rather than through the login screens.
 * The device is marked online, and the comments WebView's login link is handed to its client by
 * hand. Dialogs are found as the last DialogFragment in the fragment tree.
 */
package account

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.article.ui.comments.VfCommentsFragment
import kotlinx.coroutines.runBlocking
import loginradius.SignInServer
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import pages.fragments
import pages.openArticle
import com.solrodor.getwestlondon.R

@RunWith(RobolectricTestRunner::class)
class UsernameDialogTest {

    private val started = StartedApp()
    private val signIn = SignInServer().start()

    @After
    fun stop() {
        started.close()
        signIn.close()
    }

    @Test
    fun aSignedInReaderWithoutANameChoosesAUsernameWhenTheCommentsAskForLogin() {
        // The account is added with only an email and a password, unlike the accounts in the other
        // tests.
        signIn.addAccount("un@example.com", "s3cret!")
        // The access token maps to the email, so fetchUser("token-un") below resolves to this
        // account.
        signIn.accessTokens["token-un"] = "un@example.com"
        // The start's own session refresh, two seconds in, runs before the sign-in.
        val activity = started.startPastSessionRefresh()
        val session = started.graph.sessionManager
        // The tokens and the fetched user are stored inside runBlocking, so the session exists
        // before the article opens.
        runBlocking {
            session.storeTokens("token-un", "refresh-un")
            // If the fetch does not return result.Ok, the cast throws and the test ends here.
            session.saveUser((session.fetchUser("token-un") as result.Ok).value)
        }
        started.openArticle(activity, "River path reopens", "Work on the towpath finished on Tuesday.")
        // Giving the active network the INTERNET capability makes code that checks the active
        // network's capabilities see internet access.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        activity.findViewById<View>(R.id.article_detail_bottom_toolbar_comments).performClick()
        started.idleUntil { fragments(activity.supportFragmentManager).any { it is VfCommentsFragment && it.view != null } }

        // The comments page asks for a login.
        val web = fragments(activity.supportFragmentManager).first { it is VfCommentsFragment }.requireView().findViewById<WebView>(R.id.wvComments)
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "internalnotification://login")
        // lastOrNull picks the most recently added dialog. A null at any step yields null, so the
        // waits below keep polling until the dialog is shown.
        fun dialogView(id: Int) = fragments(activity.supportFragmentManager).filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.findViewById<View>(id)
        started.idleUntil { dialogView(R.id.tilScreenName)?.isShown == true }

        (dialogView(R.id.tilScreenName) as TextInputLayout).editText!!.setText("newbie")
        dialogView(R.id.btnSave)!!.performClick()
        // btnDone showing means the save finished and the dialog moved on to its done state.
        started.idleUntil { dialogView(R.id.btnDone)?.isShown == true }
        assertEquals("newbie", signIn.accounts.getValue("un@example.com").userName)
    }
}
