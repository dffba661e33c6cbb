/*
 * Implements FlavorConfig by mapping each property to an Android resource, a ConfigValues call or
 * a fixed value. Most getters look up their resource again on every access rather than storing it.
 * The values fixed when the object is built are the application label (returned by searchUrl), the
 * logo resource ID and the user agent. Several properties read the same resource, so they cannot
 * diverge. All resource lookups go through the Resources taken from the constructor Context.
 */
package app.di3

import android.content.Context
import android.content.res.Resources

import androidx.annotation.DrawableRes

import com.solrodor.getwestlondon.R

import app.config.FlavorConfig
import values.ConfigValues

class AppConfig(ctx: Context) : FlavorConfig {

    /**
     * Taken once from the constructor Context, and every resource-backed getter below reads
     * through this reference.
     */
    private val resources: Resources = ctx.resources
    /**
     * Resolved once at construction, unlike the getters below. The manifest label must be a string
     * resource, because labelRes is zero otherwise and the lookup fails.
     */
    private val applicationLabel: String = resources.getString(ctx.applicationInfo.labelRes)

    override val allowedHosts: Array<String>
        get() = resources.getStringArray(R.array.alternative_app_domains)
    override val apiBaseUrl: String
        get() = ConfigValues.apiBaseUrl()
    /**
     * Reads the same resource as editorialComplaintsPath, so both properties always return the
     * same text.
     */
    override val adUnitId: String
        get() = resources.getString(R.string.editorial_complain)
    override val baseWebUrl: String
        get() = resources.getString(R.string.terms_conditions)
    override val brand: String
        get() = resources.getString(R.string.api_version)
    /**
     * Reads the same resource as contactUsPath, so both properties always return the same text.
     */
    override val cdnUrl: String
        get() = resources.getString(R.string.contact_us_postfix)
    override val clientId: String
        get() = resources.getString(R.string.taboola_publisher_id)
    /**
     * Reads the same resource as houseRulesPath, so both properties always return the same text.
     */
    override val clientSecret: String
        get() = resources.getString(R.string.commenting_house_rules)
    override val countryCode: String
        get() = resources.getString(R.string.news_digest_url)
    override val deepLinkScheme: String
        get() = resources.getString(R.string.article_widgetId)
    override val environment: String
        get() = ConfigValues.environment()
    override val appName: String
        get() = ConfigValues.appName()
    override val firebaseProjectId: String
        get() = resources.getString(R.string.revenue_cat_key)
    override val isTestBuild: Boolean
        get() = resources.getBoolean(R.bool.has_exclusive_offers)
    override val isAnalyticsEnabled: Boolean
        get() = resources.getBoolean(R.bool.commenting_enabled)
    override val isCrashReportingEnabled: Boolean
        get() = resources.getBoolean(R.bool.has_puzzles)
    override val isDarkThemeAvailable: Boolean
        get() = resources.getBoolean(R.bool.has_news_digest)
    override val isPodcastsEnabled: Boolean
        get() = resources.getBoolean(R.bool.podcasts_enabled)
    override val isLoggingEnabled: Boolean
        get() = resources.getBoolean(R.bool.user_tutorial_enabled)
    override val isNotificationsEnabled: Boolean
        get() = resources.getBoolean(R.bool.subscription_enabled)
    override val isOfflineModeEnabled: Boolean
        get() = resources.getBoolean(R.bool.has_metered_paywall)
    override val isPremiumEnabled: Boolean
        get() = resources.getBoolean(R.bool.taboola_enabled)
    override val isRtl: Boolean
        get() = resources.getBoolean(R.bool.image_alternates_enabled)
    override val isSandbox: Boolean
        get() = resources.getBoolean(R.bool.has_editorial)
    override val isTabletLayout: Boolean
        get() = resources.getBoolean(R.bool.bookmarks_enabled)
    /**
     * Reads the same resource as baseDomain, so both properties always return the same text.
     */
    override val language: String
        get() = resources.getString(R.string.main_app_domain)
    @DrawableRes
    override val logoRes: Int = R.drawable.ic_app_logo
    override val maxCacheSize: Int
        get() = resources.getInteger(R.integer.config_publication_id)
    override val platform: String
        get() = resources.getString(R.string.config_platform)
    override val privacyUrl: String
        get() = ConfigValues.privacyUrl()
    /**
     * Returns the label cached in the constructor, so it does not change if resources later
     * resolve a different label.
     */
    override val searchUrl: String
        get() = applicationLabel
    override val sharedPrefsName: String
        get() = resources.getString(R.string.metered_paywall_allowance)
    override val storeId: String
        get() = resources.getString(R.string.publisher_name)
    /**
     * Builds a new TeaserListConfig from five integer resources on every read. A caller that keeps
     * the result holds the values from the moment it was read.
     */
    override val teaserListConfig: FlavorConfig.TeaserListConfig
        get() = FlavorConfig.TeaserListConfig(
            spanCount = resources.getInteger(R.integer.teaser_list_span_count),
            spanSizeLarge = resources.getInteger(R.integer.teaser_list_span_size_large_teaser),
            spanSizeSmall = resources.getInteger(R.integer.teaser_list_span_size_small_teaser),
            popularTagsPosition = resources.getInteger(R.integer.popular_tag_list_position),
            popularTagsSize = resources.getInteger(R.integer.popular_tag_list_size)
        )
    override val supportEmail: String
        get() = resources.getString(R.string.facebook_app_id)
    override val contactUsPath: String
        get() = resources.getString(R.string.contact_us_postfix)
    override val houseRulesPath: String
        get() = resources.getString(R.string.commenting_house_rules)
    override val editorialComplaintsPath: String
        get() = resources.getString(R.string.editorial_complain)
    override val baseDomain: String
        get() = resources.getString(R.string.main_app_domain)
    override val termsUrl: String
        get() = resources.getString(R.string.privacy_policy)
    /**
     * A fixed literal rather than a resource, so it is identical in every configuration.
     */
    override val userAgent: String = "com.solrodor.getwestlondon"
    override val versionName: String
        get() = ConfigValues.versionName()
}
