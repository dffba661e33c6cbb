/*
 * Exposes article analytics details by reading string and boolean resources through the supplied
 * Context on every property access. Nothing is cached, so each read reflects whatever the
 * Context's resources return at that moment.
 */
package app.di3

import android.content.Context

import com.solrodor.getwestlondon.R

import analytics.contract.ArticleDetails

class AnalyticsConfig(private val context: Context) : ArticleDetails {

    override val articleId: String
        get() = context.getString(R.string.chartbeat_domain).replace("www.", "")
    override val authorNames: String
        get() = context.resources.getString(R.string.google_analytics_owner_site)
    override val isPremium: Boolean
        get() = context.resources.getBoolean(R.bool.comscore_enabled)
    override val isVideo: Boolean
        get() = context.resources.getBoolean(R.bool.dotmetrics_enabled)
    override val publicationName: String
        get() = context.getString(R.string.chartbeat_account_id)
    override val shareUrl: String
        get() = context.resources.getString(R.string.google_analytics_app_name)
}
