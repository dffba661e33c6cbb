/*
 * Entry point for Airship deep links. It closes on URIs the parser rejects, and the parser's
 * scheme comes from StyleConfig.label. For an article id it records an analytics event and then
 * opens the article. For the premium feature link it builds a URL from the flavor language and
 * hands it to the ExternalLauncher.
 */
package com.jaltevio.notifications

import android.net.Uri
import android.os.Bundle
import analytics.contract.ArticleEventTracker
import app.config.FlavorConfig
import app.config.StyleConfig
import app.settings.AppSettings
import intents.ExternalLauncher
import javax.inject.Inject
import logging.Logger

/**
 * Handles Airship notification deep links to articles and to the premium feature page.
 */
class UAirshipDeepLinkActivity : DeepLinkHiltBaseActivity() {
	@Inject
	lateinit var articleAnalyticsRepository: ArticleEventTracker

	@Inject
	lateinit var flavorConfigurable: FlavorConfig

	@Inject
	lateinit var airshipFlavorConfigurable: StyleConfig

	@Inject
	lateinit var airshipRepository: AppSettings

	@Inject
	lateinit var linkDispatcherNavigatable: ExternalLauncher

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val intentData: Uri? = intent?.run { data }
		val deepLinkParser: DeepLinkParser = createDeepLinkParser()
		// Links that fail the scheme or host check close the activity without opening anything.
		if (!deepLinkParser.isDeepLink(intentData)) {
			Logger.d { "Unable to handle URI: $intentData" }
			finish()
			return
		}
		val linkId: String = deepLinkParser.extractLinkId(intentData)
		val isPremiumSectionDeepLink: Boolean = deepLinkParser.isPremiumFeatureLink(intentData)
		when {
			// Article ids are checked first. Any link with a non-empty last segment lands here,
			// including a feature link with a segment other than premium, so only the premium link
			// reaches the next branch.
			linkId.isNotEmpty() -> {
				trackArticleOpen(linkId)
				linkDispatcherNavigatable.openArticle(this, linkId)
				finish()
			}
			isPremiumSectionDeepLink -> {
				val uri = flavorConfigurable.language
					.let { languageCode -> "https://$languageCode/premium" }
					.let { homepageUrl -> Uri.parse(homepageUrl) }
				linkDispatcherNavigatable.shareFile(this, uri)
			}
			else -> {
				Logger.d { "Unable to handle URI: $intentData" }
				finish()
			}
		}
	}

	private fun createDeepLinkParser(): DeepLinkParser =
		DeepLinkParser(airshipFlavorConfigurable.label)

	private fun trackArticleOpen(externalId: String) {
		articleAnalyticsRepository.trackFollow(
			subtitle = airshipRepository.selectedKey,
			externalId = externalId
		)
	}
}
