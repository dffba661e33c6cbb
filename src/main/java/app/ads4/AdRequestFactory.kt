/*
 * Builds Ad Manager ad requests from fixed custom-targeting key-value pairs. The home request
 * carries only the platform and template keys. Every article request shares one builder that adds
 * the normalized tags and the article id. The sticky banner variant adds a slot name and index
 * before building.
 */
package app.ads4

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import util.TagNormalizer
import java.util.Locale

object AdRequestFactory {
    /**
     * Returns the builder unbuilt so callers can add more targeting before calling build.
     */
    private fun createBuilder(allTags: String, articleId: String) =
            AdManagerAdRequest.Builder()
                    .addCustomTargeting("templ", "article")
                    .addCustomTargeting("platform", "app")
                    .addCustomTargeting("storymeta", normalizeTags(allTags))
                    .addCustomTargeting("oid", articleId)

    fun createHomeRequest(): AdManagerAdRequest = AdManagerAdRequest.Builder()
            .addCustomTargeting("platform", "app")
            .addCustomTargeting("templ", "home,index")
            .build()

    fun createArticleRequest(allTags: String, articleId: String): AdManagerAdRequest =
            createBuilder(allTags, articleId)
                    .build()

    /**
     * Produces the same targeting as createArticleRequest; the two differ only by name.
     */
    fun createArticleBannerRequest(allTags: String, articleId: String): AdManagerAdRequest =
            createBuilder(allTags, articleId)
                    .build()


    fun createArticleStickyBannerRequest(allTags: String, articleId: String): AdManagerAdRequest =
            createBuilder(allTags, articleId)
                    .apply {
                        addCustomTargeting("slotName", "div-gpt-ad-sticky-bottom-banner")
                        addCustomTargeting("index", "9999")
                    }
                    .build()

    /**
     * Lowercasing uses a fixed UK locale, so the result does not depend on the device locale.
     */
    private fun normalizeTags(allTags: String) = TagNormalizer.normalize(allTags).lowercase(Locale.UK)
}
