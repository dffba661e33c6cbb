/*
 * Binds to the Custom Tabs service of the package that CustomTabsClient picks, stores the client
 * once connected and warms it up. It then creates one session on demand for intents built by
 * getCustomTabsIntent. Call bindCustomTabsService first: until the connection arrives, getSession
 * returns null and intents are built without a session. openCustomTab needs no binding; it only
 * checks that some browser offers custom tabs.
 */
package customtabs

import android.app.Activity
import android.content.ComponentName
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import intents.ExternalLauncher

/**
 * Keeps a connection to the browser's Custom Tabs service while bound, and opens links in a custom
 * tab, or through the fallback launcher where no browser offers one.
 */
class CustomTabActivityHelper {

    private var client: CustomTabsClient? = null
    private var session: CustomTabsSession? = null
    private var connection: CustomTabsServiceConnection? = null

    fun bindCustomTabsService(activity: Activity) {
        if (client != null) return
        // If no package offers Custom Tabs, nothing is bound.
        val packageName = CustomTabsClient.getPackageName(activity, null) ?: return
        connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                this@CustomTabActivityHelper.client = client
                client.warmup(0L)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // Clears client and session but keeps connection, so unbind can still release the
                // binding.
                client = null
                session = null
            }
        }
        CustomTabsClient.bindCustomTabsService(activity, packageName, connection!!)
    }

    fun unbindCustomTabsService(activity: Activity) {
        connection?.let { activity.unbindService(it) }
        client = null
        session = null
        connection = null
    }

    fun getSession(): CustomTabsSession? {
        // The session is created once per connected client and then reused; the null argument
        // means no navigation callback is registered.
        if (session == null) session = client?.newSession(null)
        return session
    }

    companion object {
        fun openCustomTab(activity: Activity, intent: CustomTabsIntent, uri: Uri, fallback: ExternalLauncher) {
            // Null means no installed browser offers Custom Tabs.
            if (CustomTabsClient.getPackageName(activity, null) == null) {
                fallback.launchUrl(activity, uri.toString())
            } else {
                intent.launchUrl(activity, uri)
            }
        }
    }
}

/**
 * A custom tab in the app's colour, with the given back icon.
 */
fun getCustomTabsIntent(
    activity: Activity,
    session: CustomTabsSession?,
    @DrawableRes backIcon: Int,
    @ColorRes toolbarColor: Int
): CustomTabsIntent {
    // A session links the tab to the bound client; with null the builder makes a plain intent.
    val builder = if (session != null) CustomTabsIntent.Builder(session) else CustomTabsIntent.Builder()
    builder.setDefaultColorSchemeParams(
        CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(activity, toolbarColor)).build()
    )
    // If the drawable is missing, the browser's default close icon stays.
    ContextCompat.getDrawable(activity, backIcon)?.let { builder.setCloseButtonIcon(it.toBitmap()) }
    return builder.build()
}
