/*
 * Turns an article into the puzzle teaser's display model: the trimmed title, the first tag's name
 * or an empty string, a cover URL and the lock flag. The cover URL depends on whether the article
 * has an image template and on the teaser style given at construction.
 */
package teaser2

import app.feed.image.ImageRatioResolver
import app.feed.item.TeaserStyle
import com.jaltevio.domain.model.ArticleUi

interface TeaserModelMapper {
    fun map(articleUi: ArticleUi, isLocked: Boolean): PuzzleModel

    class PuzzleModel(val headline: String, val tag: String, val imageUrl: String, val isLocked: Boolean)

    class DefaultTeaserModelMapper(
        private val teaserStyle: Int,
        private val imageRatioResolver: ImageRatioResolver,
    ) : TeaserModelMapper {

        override fun map(articleUi: ArticleUi, isLocked: Boolean) = PuzzleModel(
            headline = articleUi.displayTitle.trim(),
            tag = articleUi.tagsList.firstOrNull()?.name.orEmpty(),
            imageUrl = imageUrl(articleUi),
            isLocked = isLocked,
        )

        private fun imageUrl(articleUi: ArticleUi): String {
            val template = articleUi.imageTemplateUrl
            // With no template, the article's own image URL for the configured style is used
            // unchanged.
            if (template.isNullOrEmpty()) return with(TeaserStyle) { articleUi.getImageUrl(teaserStyle) }
            // A template with no resolvable ratio gives an empty URL, which PuzzleTeaserView shows
            // as the placeholder.
            val ratio = with(TeaserStyle) { imageRatioResolver.getTeaserImage(teaserStyle) } ?: return ""
            return String.format(template, ratio.ratio)
        }
    }
}
