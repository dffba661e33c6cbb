/*
 * Drives the e-mail login store directly, with no screens involved, against a local sign-in server
 * started for each test instance. The login helper wires an executor and store from the Hilt app
 * graph, sends a Login intent and polls until the store reports Success or Error. The test first
 * expects a wrong password to fail with the invalid-login code. It then expects the right password
 * to leave a server-issued token, the user and a logged-in flag in the session manager.
 */
package account

import android.os.Looper
import app.auth.SsoLogin
import app.auth3.AuthErrorCode
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.auth.ui.loginemail.HeadingType
import com.jaltevio.auth.ui.loginemail.LoginEmailExecutor
import com.jaltevio.auth.ui.loginemail.WelveRixStoreFactory
import com.jaltevio.domain.model.auth.SsoEventOrigin
import dagger.hilt.EntryPoints
import injection.AppGraph
import injection.InjectingApplication
import loginradius.SignInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = EmailLoginTest.App::class)
class EmailLoginTest {

    class App : InjectingApplication()

    private val server = SignInServer().start()

    @After
    fun stop() = server.close()

    /**
     * Each call builds a fresh executor and store, and records every emitted state in a local
     * variable through the states observer. Because the store is not reused, a second call starts
     * again from Idle.
     */
    private fun login(email: String, password: String): HeadingType.State {
        val app = RuntimeEnvironment.getApplication()
        val graph = EntryPoints.get(app, AppGraph::class.java)
        val executor = LoginEmailExecutor(graph.accountTracker, graph.sessionManager, graph.mainDispatcher, graph.ioDispatcher)
        val store = WelveRixStoreFactory(DefaultStoreFactory(), executor).create()
        var state: HeadingType.State = HeadingType.State.Idle
        store.states(observer { state = it })
        val loginService = SsoLogin(graph.nativeLogin, graph.webLogin, app, graph.authErrorMapper, graph.ssoConfig)
        store.accept(HeadingType.WelveRixIntent.Login(email, password, SsoEventOrigin.MyAccount, loginService))
        /**
         * The loop idles the main looper in 100 ms steps and sleeps 50 ms between checks, which
         * gives off-main work time to finish. After 20 seconds it returns whatever state it last
         * saw, and the callers' casts then fail if that state is not the expected Success or
         * Error.
         */
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (state is HeadingType.State.Success || state is HeadingType.State.Error) return state
            Thread.sleep(50)
        }
        return state
    }

    @Test
    fun emailLoginStoresTheIssuedTokensAndUserInTheSession() {
        server.addAccount("ann@example.com", "s3cret!", "Ann", "Lee")

        val wrong = login("ann@example.com", "wrong") as HeadingType.State.Error
        assertEquals(AuthErrorCode.ERROR_INVALID_LOGIN_OR_PASSWORD, wrong.exception.exceptionType)

        val state = login("ann@example.com", "s3cret!") as HeadingType.State.Success
        assertEquals("ann@example.com", state.userInfo.email)
        val graph = EntryPoints.get(RuntimeEnvironment.getApplication(), AppGraph::class.java)
        // The server's accessTokens map goes from issued token to e-mail. Finding the session's
        // token there shows the stored token is one the server issued for this account.
        assertEquals("ann@example.com", server.accessTokens[graph.sessionManager.getToken()])
        assertEquals("ann@example.com", graph.sessionManager.getUserResult().let { (it as result.Ok).value.email })
        assertTrue(graph.sessionManager.isLoggedIn())
    }
}
