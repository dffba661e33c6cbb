package account

import android.os.Looper
import com.jaltevio.main.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import main.StartedApp
import org.robolectric.Shadows.shadowOf

/** Starts the app and signs in with the account that [token] stands for on the sign-in replacement. */
fun StartedApp.startSignedIn(token: String): MainActivity {
    val activity = start()
    val session = graph.sessionManager
    // The start's own session refresh, two seconds in, runs before the sign-in.
    repeat(35) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
    runBlocking {
        session.storeTokens(token, "refresh-$token")
        session.applyUserResult(session.fetchUser(token))
    }
    return activity
}
