/*
 * Renders one article paragraph as styled HTML text. The constructor fixes the padding, text
 * appearance, line spacing and colours from resources and theme attributes. setFormattedText then
 * applies the size and content for a given ArticleMetrics.
 */
package com.jaltevio.article.fragment.paragraph

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView
import app.ui.extensions.getThemeColor
import text.html.HtmlFormatter
import app.article.ui.ArticleMetrics
import app.resource.ids.DimenResources
import app.resource.ids.StyleResourceIds
import app.resource.ids.ThemeAttrs

class ParagraphContentTypeView constructor(
	context: Context,
	attrs: AttributeSet? = null
) : MaterialTextView(context, attrs) {

	init {
		val padding = resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
		val verticalMargin = resources.getDimensionPixelSize(DimenResources.paragraphVerticalMargin)

		setPaddingRelative(padding, verticalMargin, padding, verticalMargin)
		TextViewCompat.setTextAppearance(this, StyleResourceIds.TextAppearance_Body1_Paragraph)
		// Adds a fixed pixel amount between lines and keeps the multiplier at 1.0, so only the
		// extra spacing changes.
		setLineSpacing(resources.getDimensionPixelSize(DimenResources.lineSpacingExtraParagraph).toFloat(), 1.0f)
		setTextColor(context.getThemeColor(android.R.attr.textColorSecondary))
		setLinkTextColor(context.getThemeColor(ThemeAttrs.colorway))
	}

	fun setFormattedText(html: String?, textSizeProvider: ArticleMetrics) {
		// A null html leaves the current text and size untouched.
		html?.let {
			val maxLines = textSizeProvider.maxLines
			val density = resources.getDimensionPixelSize(DimenResources.viewMargin)

			// The metrics' spacing value is used as the text size, in sp.
			setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeProvider.spacing)
			text = HtmlFormatter.format(it, maxLines, density)
		}
	}
}
