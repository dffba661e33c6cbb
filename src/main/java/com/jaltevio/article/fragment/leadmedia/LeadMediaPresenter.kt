/*
 * Maps one ArticleUi and its Content onto a LeadMediaContract view by calling that view's show,
 * hide and set methods. bind is the entry point: it builds a ColorwayResolver from the article
 * style, then runs each private update step in a fixed order, and hands author and timestamp work
 * to AuthorTimestampController. The resolver is the only state the steps share. The pause and
 * resume methods only forward to the controller.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.text.TextUtils
import app.resources.BooleanResources
import articleresources.StringResources
import app.colorway.theme.ColorwayResolver
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import app.article.ContentType
import app.ui.extensions.color
import imaging.ImageRatioResolver
import app.article.ui.ArticleMetrics

class LeadMediaPresenter(
	private val context: Context,
	private val view: LeadMediaContract,
	private val authorTimestampController: AuthorTimestampController,
	private val textSizeProvider: ArticleMetrics,
	private val imageRatioResolver: ImageRatioResolver
) {
	/**
	 * Assigned at the start of each bind, so every update step that reads it must run after that
	 * assignment.
	 */
	private lateinit var colorwayWidgetPainter: ColorwayResolver

	private fun updateColorway(ui: ArticleUi) {
		if (ui.isAffiliate) {
			view.showColorway(colorwayWidgetPainter)
		} else {
			view.hideCredit()
		}
	}

	private fun updateLabel(ui: ArticleUi) {
		when {
			ui.isLiveEvent -> view.showLiveVideo()
			ui.isOpinion -> {
				val text = context.getString(StringResources.article_lead_media_opinion_flag)
				view.setTagText(text, colorwayWidgetPainter)
			}
			// Reached only when the article is neither a live event nor opinion, so the flag text
			// never replaces the live video or the opinion label.
			!TextUtils.isEmpty(ui.flag) -> view.setTagText(ui.flag!!, colorwayWidgetPainter)
			else -> view.hideTag()
		}
	}

	private fun updateVideoDuration(
		ui: ArticleUi,
		content: Content
	) {
		// A duration of 0 or 1 is ignored, and nothing resets a duration shown by an earlier bind.
		if (ui.leadMediaType == "video" && content.videoDuration > 1) {
			view.setVideoDuration(content.videoDuration)
		}
	}

	private fun updateBadge(ui: ArticleUi) {
		// The order of checks sets priority: an article that is live and also titled "breaking: …"
		// gets LIVE.
		val type: LeadMediaType = when {
			isLive(ui) -> LeadMediaType.LIVE
			isExclusive(ui) -> LeadMediaType.EXCLUSIVE
			isBreaking(ui) -> LeadMediaType.BREAKING
			else -> LeadMediaType.NORMAL
		}
		// The alternate title is passed unchanged, including any "breaking: " or "exclusive: "
		// prefix.
		view.showBadge(ui.alternateTitle, textSizeProvider.widthRatio, type)

		if (type == LeadMediaType.LIVE) view.showLiveBadge() else view.hideLabel()
		if (type == LeadMediaType.BREAKING) view.showBreakingBadge() else view.hideBadgeIcon()
	}

	private fun updateImage(ui: ArticleUi) {
		val url = getImageUrl(ui)
		if (TextUtils.isEmpty(url)) {
			view.hideImage(url)
		} else {
			val isRoundedAllowed =
				context.resources.getBoolean(BooleanResources.isLeadImageRoundedCornersEnabledForFlavor) && !ui.isOpinion
			view.showImage(url, isRoundedAllowed)
		}
	}

	private fun updateMediaType(ui: ArticleUi) {
		val type = ui.leadMediaType
		when {
			ContentType.PHOTO_GALLERY.matchesType(type) -> view.showPhotoGallery()
			ContentType.VIDEO.matchesType(type) -> view.showVideo()
			else -> view.showArticle()
		}
	}

	private fun updateCaption(ui: ArticleUi) {
		val leadText = ui.leadText
		if (!leadText.isNullOrEmpty()) {
			// Null and empty lead text both hide the caption. The text size comes from
			// heightRatio, not a font metric.
			ui.leadText?.let { view.setCaptionText(it, textSizeProvider.heightRatio) }
		} else {
			view.hideCaption()
		}
	}

	private fun updateCredit(ui: ArticleUi) {
		val text = ui.megaphone
		text?.let { view.setCreditText(text, colorwayWidgetPainter.resolveColor(context::color)) }
	}

	private fun updateTags(ui: ArticleUi) {
		val tags = ui.tagsList
		val isEmpty = tags.isEmpty()
		if (isEmpty) {
			// With no tags, the literal "News" is shown unlinked. Otherwise only the first tag's
			// second component is shown, as a link.
			view.setTags("News", colorwayWidgetPainter, false)
		} else {
			val (_, name) = tags[0]
			view.setTags(name, colorwayWidgetPainter, true)
		}
	}

	private fun getImageUrl(articleUi: ArticleUi): String {
		val imageTemplateUrl: String? = articleUi.imageTemplateUrl
		// A null or empty template falls back to largeImageUrl, and a null large URL becomes "",
		// which updateImage treats as "hide image".
		return if (imageTemplateUrl.isNullOrEmpty()) {
			articleUi.largeImageUrl.orEmpty()
		} else {
			// The template takes the current image ratio as its only argument.
			java.lang.String.format(imageTemplateUrl, imageRatioResolver.large.ratio)
		}
	}

	private fun isBreaking(articleUi: ArticleUi): Boolean =
		articleUi.alternateTitle.startsWith("breaking: ", ignoreCase = true) &&
			view.isFeatureEnabled()

	private fun isExclusive(articleUi: ArticleUi): Boolean =
		articleUi.alternateTitle.startsWith("exclusive: ", ignoreCase = true) &&
			view.isFeatureEnabled()

	fun bind(
		articleUi: ArticleUi,
		content: Content
	) {
		// A null style becomes an empty string, so the resolver is always created before the steps
		// that use it.
		colorwayWidgetPainter = ColorwayResolver(articleUi.articleStyle.orEmpty())
		updateMediaType(articleUi)
		updateTags(articleUi)
		updateBadge(articleUi)
		updateCaption(articleUi)
		authorTimestampController.bind(articleUi)
		updateLabel(articleUi)
		updateImage(articleUi)
		updateVideoDuration(articleUi, content)
		updateColorway(articleUi)
		updateCredit(articleUi)
	}

	private fun isLive(articleUi: ArticleUi): Boolean = articleUi.isLiveEvent && view.isFeatureEnabled()

	fun getAuthors(): List<Author> = authorTimestampController.authors

	fun pauseTimestamps() {
		authorTimestampController.cancelPending()
	}

	fun resumeTimestamps() {
		authorTimestampController.refreshTimestamp()
	}
}
