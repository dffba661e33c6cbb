/*
 * Converts an ArticleUi into the header, body and footer TeaserModel that TeaserView renders, plus
 * its read state. The public map only forwards to a private extension, which builds each field
 * through small helpers. Those helpers mix per-article data, flags fixed at construction (view
 * type, commenting, bookmarks, subscription) and the flags passed on each call. Image URL choice
 * depends on viewType through TeaserStyle and ImageRatioResolver. Dates come from the injected
 * getTeaserDate function. No state is kept between calls.
 */
package app.teaser3

import com.jaltevio.domain.model.ArticleUi
import util.TagNormalizer
import app.feed.image.ImageRatioResolver
import app.teaser3.TeaserView.TeaserModel
import app.feed.item.TeaserState
import app.feed.item.TeaserStyle
import java.util.Locale

interface TeaserMapper {
    fun map(articleUi: ArticleUi, shouldRenderLogo: Boolean, isSelectionModeEnabled: Boolean, isSubscriptionActive: Boolean): TeaserModel

    class DefaultTeaserMapper(
        private val viewType: Int,
        private val isCommentingEnabled: Boolean,
        private val isBookmarksEnabled: Boolean,
        private val isSubscriptionEnabled: Boolean,
        private val getTeaserDate: (Long) -> String,
        private val imageRatioResolver: ImageRatioResolver,
    ) : TeaserMapper {

        override fun map(
            articleUi: ArticleUi,
            shouldRenderLogo: Boolean,
            isSelectionModeEnabled: Boolean,
            isSubscriptionActive: Boolean,
        ): TeaserModel = articleUi.toTeaserModel(
            shouldRenderLogo = shouldRenderLogo,
            isSelectionModeEnabled = isSelectionModeEnabled,
            isSubscriptionActive = isSubscriptionActive,
        )

        private fun ArticleUi.toTeaserModel(
            shouldRenderLogo: Boolean,
            isSelectionModeEnabled: Boolean,
            isSubscriptionActive: Boolean,
        ): TeaserModel {
            // Trims leading and trailing characters with codes up to and including the space, so
            // control characters are stripped as well as ordinary blanks.
            val headline = displayTitle.trim { it <= ' ' }

            val leadText = leadText

            val tag = tagOf(this)

            val articleStyle = articleStyle
            val teaserStyle = teaserStyle

            val articleStyleLabel = megaphoneOf(this)
            val imageUrl = formatMegaphone(this)

            val authorName = authorName(this)

            val flag = flagFor(this)
            val isLive = isLiveEvent
            val leadMediaType = leadMediaType(this)

            val isOpinion = this.isOpinion
            val isBreaking = isFeatured(headline)
            val isExclusive = isPremium(headline)

            val timestamp = teaserDate(this)
            // Comments show only if both the app-wide switch and the article allow them; otherwise
            // the footer gets -1 instead of a count, e.g. a global switch of false with an article
            // count of 12 yields false and -1.
            val commentsEnabled = isCommentingEnabled && this.commentsEnabled
            val commentsCount = if (commentsEnabled) commentsCount else -1

            val bookmarked = this.bookmarked
            val alreadyRead = this.alreadyRead
            val isSelectedToRemove = isSelectedToRemove
            // The lock state is raised only when the article requires a subscription and the
            // subscription feature is enabled for this mapper.
            val isSubscriptionRequired = subscriptionRequired && isSubscriptionEnabled

            return TeaserModel(
                top = TeaserModel.TeaserHeader(
                    imageUrl = imageUrl,
                    authorImageUrl = authorName,
                    flag = flag,
                    isLiveArticle = isLive,
                    leadMediaType = leadMediaType,
                    isOpinion = isOpinion,
                    isBreaking = isBreaking,
                    isExclusive = isExclusive,
                    shouldRenderLogo = shouldRenderLogo,
                    isSelectionModeEnabled = isSelectionModeEnabled,
                    isSelectedToRemove = isSelectedToRemove,
                    subscriptionRequired = isSubscriptionRequired,
                    subscriptionActive = isSubscriptionActive,
                ),
                body = TeaserModel.TeaserBody(
                    headline = headline,
                    leadText = leadText,
                    tag = tag,
                    megaphone = articleStyleLabel,
                    articleStyle = articleStyle,
                    teaserStyle = teaserStyle,
                ),
                bottom = TeaserModel.TeaserFooter(
                    timestamp = timestamp,
                    commentsEnabled = commentsEnabled,
                    commentCount = commentsCount,
                    bookmarksEnabled = isBookmarksEnabled,
                    bookmarked = bookmarked,
                ),
                isRead = alreadyRead,
            )
        }

        /**
         * Only the first tag is used; an article with no tags gets id -1 and name "News", and a
         * first tag with an empty name also shows "News" through normalize.
         */
        private fun tagOf(articleUi: ArticleUi): TeaserModel.TeaserBody.TeaserTag = articleUi.tagsList.firstOrNull()
            ?.let { tag -> TeaserModel.TeaserBody.TeaserTag(tag.id, normalize(tag.name)) }
            ?: TeaserModel.TeaserBody.TeaserTag(-1, "News")

        private fun normalize(name: String): String = if (name.isNotEmpty()) TagNormalizer.normalize(name) else "News"

        /**
         * A fixed locale keeps lowercasing independent of the device language.
         */
        private fun teaserDate(article: ArticleUi): String = getTeaserDate(article.effectiveDate).lowercase(Locale.UK)

        /**
         * Yields an image URL only when there is exactly one author; zero or several authors give
         * null.
         */
        private fun authorName(articleUi: ArticleUi) = when {
            articleUi.authors.isNotEmpty() && articleUi.authors.size <= 1 -> articleUi.authors.first().authorImageUrl
            else -> null
        }

        private fun megaphoneOf(articleUi: ArticleUi) = articleUi.megaphone

        /**
         * Precedence is live, then opinion, then the article's own flag uppercased (e.g.
         * "exclusive" becomes "EXCLUSIVE"); anything else gives an empty string.
         */
        private fun flagFor(articleUi: ArticleUi) = when {
            articleUi.isLiveEvent -> "LIVE"
            articleUi.isOpinion -> "Opinion"
            !articleUi.flag.isNullOrEmpty() -> articleUi.flag?.uppercase() ?: ""
            else -> ""
        }

        /**
         * Without a template the article's prepared URL for this viewType is used; with one, the
         * resolved ratio is substituted into the template, and an unresolved ratio yields an empty
         * URL.
         */
        private fun formatMegaphone(articleUi: ArticleUi): String {
            val imageTemplateUrl = articleUi.imageTemplateUrl
            if (imageTemplateUrl.isNullOrEmpty()) {
                return with(TeaserStyle) { articleUi.getImageUrl(viewType) }
            }
            val imageRatio = with(TeaserStyle) { imageRatioResolver.getTeaserImage(viewType) } ?: return ""

            return String.format(imageTemplateUrl, imageRatio.ratio)
        }

        /**
         * Live articles ignore their lead media type and always get ContentState.
         */
        private fun leadMediaType(article: ArticleUi) = when {
            article.isLiveEvent -> TeaserState.ContentState
            else -> parseMediaType(article.leadMediaType)
        }

        /**
         * Matching is exact and case-sensitive, so a value such as "Video" falls through to the
         * default branch.
         */
        private fun parseMediaType(leadMediaType: String) = when (leadMediaType) {
            "video" -> TeaserState.ErrorState
            "gallery" -> TeaserState.LoadingState
            "image" -> TeaserState.EmptyState
            //If none of the above, treats it as none
            else -> TeaserState.ContentState
        }

        private fun isFeatured(headline: String) = false

        private fun isPremium(headline: String) = false
    }
}
