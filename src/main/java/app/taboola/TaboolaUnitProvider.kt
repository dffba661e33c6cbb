package app.taboola

import android.content.Context

import com.taboola.android.TBLClassicUnit
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.listeners.TBLClassicListener

import app.config.FlavorConfig
import app.ui.extensions.isNightMode

class TaboolaUnitProvider(private val context: Context, flavorConfig: FlavorConfig) {

    /**
     * The SDK is initialised every time an instance is constructed, using clientId as publisher
     * and appName as API key.
     */
    init {
        Taboola.init(TBLPublisherInfo(flavorConfig.clientId).setApiKey(flavorConfig.appName))
    }

    fun loadThumbnailsUnit(pageUrl: String, click: (String?) -> Boolean): TBLClassicUnit {
        // Dark mode is sent as the text true or false and read once, when the unit is built. A
        // later theme change needs a new unit.
        return Taboola.getClassicPage(pageUrl, "article")
            .setPageExtraProperties(
                hashMapOf("darkMode" to context.isNightMode().toString())
            )
            .build(
                context,
                "Below Article Thumbnails",
                "thumbnails-feed",
                1,
                object : TBLClassicListener() {
                    // Only the click URL reaches the callback, and it may be null. The callback's
                    // Boolean result goes back to the SDK unchanged.
                    override fun onItemClick(
                        placementName: String?,
                        itemId: String?,
                        clickUrl: String?,
                        isOrganic: Boolean,
                        customData: String?
                    ): Boolean = click.invoke(clickUrl)
                }
            )
    }
}
