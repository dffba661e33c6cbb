/*
 * Declares the per-build configuration that the app reads: web, API and CDN URLs, identifiers,
 * feature flags, cache and layout settings, and the logo resource. Only the contract is shown
 * here, so every value comes from whichever implementation is supplied.
 */
package app.config

import androidx.annotation.DrawableRes

interface FlavorConfig {
    val baseWebUrl: String
    val countryCode: String
    val deepLinkScheme: String
    val brand: String
    val searchUrl: String
    val platform: String
    val cdnUrl: String
    val isOfflineModeEnabled: Boolean
    val isLoggingEnabled: Boolean
    val supportEmail: String
    val isTabletLayout: Boolean
    val maxCacheSize: Int
    val isPremiumEnabled: Boolean
    val adUnitId: String
    val environment: String
    val apiBaseUrl: String
    val isAnalyticsEnabled: Boolean
    val isRtl: Boolean
    val termsUrl: String
    val contactUsPath: String
    val houseRulesPath: String
    val editorialComplaintsPath: String
    val baseDomain: String
    /**
     * Implementations can return any array, and callers can change its elements because Array is
     * mutable.
     */
    val allowedHosts: Array<String>
    val language: String
    val clientId: String
    val appName: String
    val clientSecret: String
    val isDarkThemeAvailable: Boolean
    val privacyUrl: String
    val isPodcastsEnabled: Boolean
    val isNotificationsEnabled: Boolean
    val versionName: String
    val storeId: String
    val userAgent: String
    val isCrashReportingEnabled: Boolean
    val teaserListConfig: TeaserListConfig
    val sharedPrefsName: String
    val firebaseProjectId: String
    val isTestBuild: Boolean
    val isSandbox: Boolean
    /**
     * The annotation is on the getter, so lint checks that implementations return a drawable
     * resource id.
     */
    @get:DrawableRes val logoRes: Int

    /**
     * Groups the grid values for teaser lists; they are plain ints with no range checks here.
     */
    data class TeaserListConfig(
        val spanCount: Int,
        val spanSizeLarge: Int,
        val spanSizeSmall: Int,
        val popularTagsPosition: Int,
        val popularTagsSize: Int,
    )
}
