/*
 * Declares the display operations a lead media view must offer, and LeadMediaPresenter drives them
 * during bind. It extends the author and timestamp view, so one implementation serves both the
 * presenter and AuthorTimestampController.
 */
package com.jaltevio.article.fragment.leadmedia

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.colorway.theme.ColorwayResolver

interface LeadMediaContract : AuthorTimestampController.AuthorTimestampView {
	@AttrRes
	fun getColorwayAttr(colorwayWidgetPainter: ColorwayResolver): Int
	fun setCaptionText(
		text: CharSequence,
		textSize: Float
	)
	fun hideTag()
	fun hideCaption()
	fun setTagText(
		text: CharSequence?,
		painter: ColorwayResolver
	)
	fun hideLabel()

	fun showColorway(painter: ColorwayResolver)
	fun hideCredit()
	fun setCreditText(
		text: String,
		@ColorInt color: Int
	)
	fun setTags(
		text: CharSequence,
		painter: ColorwayResolver,
		linked: Boolean
	)
	fun showBadge(
		text: String,
		size: Float,
		type: LeadMediaType
	)
	fun showLiveBadge()
	fun showBreakingBadge()
	fun hideBadgeIcon()

	fun setVideoDuration(duration: Int)

	fun showImage(
		url: String?,
		rounded: Boolean
	)
	fun hideImage(url: String?)

	fun showPhotoGallery()
    fun showVideo()
    fun showArticle()

	fun showLiveVideo()

    /**
     * Defaults to false, which makes the presenter's live, exclusive and breaking checks fail, so
     * an implementation that does not override it always gets the NORMAL badge type.
     */
    fun isFeatureEnabled(): Boolean = false
}
