/*
 * Adds a signIn step to StartedApp for UI tests that need a signed-in reader; tests call it after
 * start.
 */
package discover

import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import kotlinx.coroutines.runBlocking
import main.StartedApp
import result.Ok

/**
 * A reader signs in once the start's own session refresh (two seconds after the start; with no stored
 * session it signs out) has run.
 */
fun StartedApp.signIn() {
    passSessionRefresh()
    // Passes a successful sign-on result straight to the session manager, so no login screen is
    // involved.
    runBlocking { graph.sessionManager.handleSsoResult(Ok(UserInfo(email = "ann@example.com", state = true)), SsoEventOrigin.MyAccount) }
}
