package pages

import android.webkit.WebView
import com.jaltevio.main.ui.external.ExternalLinkActivity
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pages outside the app open in its own browser. */
@RunWith(RobolectricTestRunner::class)
class ArticleLinkTest {

    private val started = StartedApp()

    @After
    fun stop() = started.close()

    @Test
    fun anExternalLinkOpensInTheInAppBrowser() {
        val intent = ExternalLinkActivity.createIntent("https://localhost/help", started.app)
        val activity = Robolectric.buildActivity(ExternalLinkActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.wvExternalLink)
        assertEquals("https://localhost/help", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }
}
