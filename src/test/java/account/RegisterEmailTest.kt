package account

import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.domain.model.auth.SsoEventOrigin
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
        val activity = started.start()
        (activity as NavigationFlowConsumer).consume(NavigationFlow.LoginRegisterFlow(SsoEventOrigin.MyAccount, false))
        started.idleUntil { activity.findViewById<View>(R.id.btnRegister) != null }
        activity.findViewById<View>(R.id.btnRegister)!!.performClick()
        started.idleUntil { (activity.findViewById<ViewGroup>(R.id.llRegistrationFields)?.childCount ?: 0) == 4 }
        val fields = activity.findViewById<ViewGroup>(R.id.llRegistrationFields)!!
        fun field(i: Int) = fields.getChildAt(i).findViewById<TextInputLayout>(R.id.tilRegisterField)

        // The empty form is refused field by field, and nothing reaches the server.
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        started.idleUntil { field(0).error != null }
        assertEquals(activity.getString(R.string.trinity_mirror_error_not_empty), field(0).error.toString())
        assertTrue(signIn.accounts.isEmpty())

        listOf("Bea", "Kay", "bea@example.com", "pa55word").forEachIndexed { i, text -> field(i).editText!!.setText(text) }
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        val nav = activity.findNavController(R.id.frMainNavHost)
        started.idleUntil { nav.currentDestination?.id == R.id.accountCreated }

        assertEquals(R.id.accountCreated, nav.currentDestination?.id)
        val account = signIn.accounts.getValue("bea@example.com")
        assertEquals("Bea", account.firstName)
        assertEquals("Kay", account.lastName)
        assertFalse(account.verified)
        assertTrue(signIn.sotts.isEmpty())
    }
}
