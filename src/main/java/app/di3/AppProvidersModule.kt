/*
 * Builds the configuration objects handed to the rest of the app. Ad, brand and analytics configs
 * wrap the Context in their resource-backed classes. App info, device layout and sign-in settings
 * are assembled here from resources, fixed values and ConfigValues. Each call returns a fresh
 * instance, with no caching between calls.
 */
package app.di3

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.net.Uri

import com.solrodor.getwestlondon.R

import items.Countable
import app.config.StyleConfig
import analytics.contract.ArticleDetails
import app.info.AppInfo
import app.info.DeviceLayout
import app.auth3.SsoConfig
import values.ConfigValues

object AppProvidersModule {

    fun provideAdsConfig(context: Context): Countable = PlacementConfig(context)

    fun provideBrandConfig(context: Context): StyleConfig = UrbanAirshipConfig(context)

    fun provideAnalyticsConfig(context: Context): ArticleDetails = AnalyticsConfig(context)

    /**
     * Version code and name are fixed literals here, not read from the package, so they must be
     * kept in step with the build by hand.
     */
    fun provideAppInfo(context: Context): AppInfo {
        return AppInfo(
            versionCode = 351,
            versionName = "7.1.3",
            // An empty override falls back to the base URL resource
            baseUrl = "".ifEmpty { context.getString(R.string.base_url) },
            isDebug = false
        )
    }

    fun provideDeviceInfo(context: Context): DeviceLayout {
        return DeviceLayout(
            isTablet = context.resources.getBoolean(R.bool.is_tablet),
            isLandscape = {
                context.resources.configuration.orientation == ORIENTATION_LANDSCAPE
            }
        )
    }

    fun provideLrConfig(context: Context): SsoConfig {
        val resources = context.resources
        val domain = resources.getString(R.string.lr_host)
        val authUrl = domain.buildAuthUrl()
        return SsoConfig(
            apiKey = resources.getString(R.string.lr_api_key),
            newsApiKey = ConfigValues.signInUrl(),
            siteName = resources.getString(R.string.lr_site_name),
            publicationName = resources.getString(R.string.lr_publication_name),
            verificationUrl = authUrl,
            forgotPasswordUrl = authUrl,
            appDomainUrl = resources.getString(R.string.main_app_domain),
        )
    }

    /**
     * The receiver is set as the URI authority, so it must be a bare host, optionally with a port.
     * It must not include a scheme or a path.
     */
    private fun String.buildAuthUrl(): String {
        return Uri.Builder()
            .scheme("https")
            .authority(this)
            .path("/auth")
            .build()
            .toString()
    }
}
