/*
 * Classifies notification URIs by scheme and host, both compared case-insensitively, and singles
 * out the premium feature link. extractLinkId returns the trimmed last path segment, or an empty
 * string for the premium link, so callers can tell the two cases apart.
 */
package com.jaltevio.notifications

import android.net.Uri

class DeepLinkParser(private val urbanAirshipUriSchema: String) {
	private fun isSupportedHost(host: String?): Boolean =
		CONTENT_HOST.equals(host, ignoreCase = true) ||
			FEATURE_HOST.equals(host, ignoreCase = true)

	fun extractLinkId(intentData: Uri?): String {
		val isPremiumSectionDeepLink: Boolean = isPremiumFeatureLink(intentData)
		return when {
			// A null Uri, or one without path segments, also gives an empty string.
			!isPremiumSectionDeepLink -> intentData?.lastPathSegment?.trim().orEmpty()
			else -> ""
		}
	}

	fun isPremiumFeatureLink(intentData: Uri?): Boolean =
		when {
			FEATURE_HOST.equals(intentData?.host, ignoreCase = true) &&
				"premium".equals(intentData?.lastPathSegment?.trim(), ignoreCase = true) -> true
			else -> false
		}

	fun isDeepLink(intentData: Uri?): Boolean =
		intentData != null &&
			isSupportedHost(intentData.host) &&
			urbanAirshipUriSchema.equals(intentData.scheme, ignoreCase = true)

	internal companion object {
		private const val CONTENT_HOST = "article"
		private const val FEATURE_HOST = "feature"
	}
}
