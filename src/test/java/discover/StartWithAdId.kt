package discover

import android.os.Looper
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.main.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import main.StartedApp
import org.robolectric.Shadows.shadowOf
import result.Ok

/**
 * The start with the advertising id already resolved. Under Robolectric there are no Play services:
 * the start's ad-id initializer waits on the background for the identifier service, and until the id
 * arrives every analytics event throws; the same initializer step on the main thread falls back to a
 * random id at once.
 */
fun StartedApp.startWithAdId(): MainActivity {
    runBlocking { graph.adIdProvider.initializeAds(app) }
    return start()
}

/**
 * A reader signs in once the start's own session refresh (two seconds after the start; with no stored
 * session it signs out) has run.
 */
fun StartedApp.signIn() {
    repeat(35) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }
    runBlocking { graph.sessionManager.handleSsoResult(Ok(UserInfo(email = "ann@example.com", state = true)), SsoEventOrigin.MyAccount) }
}
