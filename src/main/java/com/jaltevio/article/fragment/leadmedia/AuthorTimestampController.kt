/*
 * Fills an article header's author and timestamp views from an ArticleUi. bind hands the author
 * list to applyAuthors, which picks an image treatment by author count on the calling thread, then
 * builds the "by" line on ioContext and posts it back on mainContext. The timestamp is pushed to
 * the view at once. The last timestamp and the article style label are kept, so refreshTimestamp
 * and the name colouring can reuse them. The latest job is held so cancelPending can stop it.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.webkit.URLUtil
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import app.colorway.theme.ColorwayResolver
import com.jaltevio.article.fragment.DefaultTypefaceProvider
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import app.ui.extensions.getThemeColor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.analytics3.AuthorRepository
import app.resources.DrawableResources
import app.resources.StringResources2
import app.ui.util.AuthorTextFormatter
import app.time.TimestampFormatter
import ui.TypefaceSpan

/**
 * ioContext runs the author formatting and follow lookups; mainContext is where the view calls
 * made by that background work run.
 */
class AuthorTimestampController(
    private val context: Context,
    private val authorTimestampView: AuthorTimestampView,
    private val authorRepository: AuthorRepository,
    private val timeFormatter: TimestampFormatter,
    private val ioContext: CoroutineDispatcher,
    private val mainContext: CoroutineDispatcher
) {

    /**
     * Receives all UI updates, both those made directly on the thread that calls bind and those
     * posted from mainContext for the async author line.
     */
    interface AuthorTimestampView {
        fun setAuthorText(publishedAuthor: CharSequence?)
        fun setAuthorJobTitle(jobTitle: String)
        fun hideAuthorImage()
        fun collapseAuthorImage()
        fun hideAuthor()
        fun setTimestamp(publishedDateLabel: CharSequence?)
        fun hideTimestamp()
        fun loadAuthorImage(authorImageUrl: String?, defaultDrawable: Drawable?)
    }

    /**
     * Article style passed to ColorwayResolver when colouring names; null is treated as an empty
     * string.
     */
    private var articleLabel: String? = null
    /**
     * Holds -1 until bind runs; any value of 0 or below hides the timestamp and makes
     * refreshTimestamp do nothing.
     */
    private var timestamp: Long = -1
    /**
     * Only the job launched by the latest applyAuthors call is kept here.
     */
    private var authorJob: Job? = null
    /**
     * Replaced on each bind; its entries get isFollowed written during background formatting.
     */
    var authors: List<Author> = emptyList()
        private set

    /**
     * Binds presentation data to the author and timestamp views.
     *
     * @param articleUi The domain UI model.
     */
    fun bind(articleUi: ArticleUi) {
        applyAuthors(articleUi.authors)
        this.timestamp = articleUi.effectiveDate
        this.articleLabel = articleUi.articleStyle
        updateTimestamp(this.timestamp)
    }

    /**
     * Re-emits the currently configured timestamp.
     */
    fun refreshTimestamp() {
        // Guards against calls before bind, or after binding an article with no positive date.
        if (timestamp > 0) {
            updateTimestamp(timestamp)
        }
    }

    fun cancelPending() {
        // Stops the author-line job from the most recent bind if it is still running; the view
        // then keeps whatever author text it already had.
        authorJob?.cancel()
    }

    private fun applyAuthors(authors: List<Author>) {
        this.authors = authors
        when {
            // No authors: the block is hidden and the method returns before any background work is
            // launched.
            authors.isEmpty() -> {
                authorTimestampView.hideAuthor()
                return
            }
            authors.size == 1 -> {
                val author = authors[0]
                val authorImageUrl = author.authorImageUrl
                // A photo is shown for a single author only, and only when the URL passes
                // URLUtil's check; otherwise the image is hidden.
                if (URLUtil.isValidUrl(authorImageUrl)) {
                    val placeholderDrawable = AppCompatResources.getDrawable(context, DrawableResources.ic_placeholder_article_author)
                    authorTimestampView.loadAuthorImage(authorImageUrl, placeholderDrawable)
                } else {
                    authorTimestampView.hideAuthorImage()
                }
                val jobTitle = author.jobTitle
                // A null or empty title leaves the job title view untouched.
                if (jobTitle != null && jobTitle.isNotEmpty()) {
                    setJobTitle(jobTitle)
                }
            }

            else -> authorTimestampView.collapseAuthorImage()
        }

        // A fresh scope is made per call on ioContext, because formatAuthorNames queries the
        // repository.
        val jobScope = CoroutineScope(ioContext)
        authorJob = jobScope.launch {
            try {
                val authorString = formatAuthorNames(authors)
                withContext(mainContext) {
                    // valueOf turns the builder into a SpannableString with the same text and
                    // spans before it reaches the view.
                    setAuthorText2(SpannableString.valueOf(authorString))
                }
            } catch (e: RuntimeException) {
                withContext(mainContext) {
                    onFormatError(authors, e)
                }
            }
        }
    }

    private fun onFormatError(authors: List<Author>, e: Throwable) {
        Logger.e(e, "Error formatting author names: %s", authors)
        authorTimestampView.hideAuthorImage()
    }

    private fun setAuthorText2(string: SpannableString) {
        authorTimestampView.setAuthorText(string)
    }

    private fun setJobTitle(jobTitle: String) {
        authorTimestampView.setAuthorJobTitle(jobTitle)
    }

    private fun formatAuthorNames(authors: List<Author>): SpannableStringBuilder {
        val authorSpans: MutableList<SpannableString> = ArrayList(authors.size)
        for (author in authors) {
            // Writes the follow state back onto the same Author objects, so the authors property
            // reflects it once formatting has run.
            author.isFollowed = authorRepository.isAuthorFollowed(author.authorId)
            authorSpans.add(formatAuthorName(author))
        }
        // Names are joined with a comma and a space, so two authors A and B give "A, B", and
        // buildAuthorLine then puts the by-label in front.
        return buildAuthorLine(context, AuthorTextFormatter.joinSpannable(authorSpans, ", "))
    }

    private fun formatAuthorName(author: Author): SpannableString {
        val authorName = SpannableString(author.authorName)
        val defaultColor = context.getThemeColor(android.R.attr.textColorPrimary)
        // Authors with a valid id take the colour the colorway resolves for the article style;
        // others keep the primary text colour.
        val spanColor = if (author.hasValidId()) {
            ColorwayResolver(articleLabel.orEmpty()).resolveColorAttr(context::getThemeColor)
        } else {
            defaultColor
        }
        authorName.setSpan(createColorSpan(spanColor), 0, authorName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return authorName
    }

    private fun buildAuthorLine(context: Context, authorName: CharSequence): SpannableStringBuilder {
        val meta = context.getString(StringResources2.article_detail_author_by)
        val authorBuilder = SpannableStringBuilder()
        authorBuilder.append(meta)
        authorBuilder.append(" ")
        authorBuilder.append(authorName)
        // The medium typeface starts after the label and its space, so only the names get it: with
        // a 2-character label and a 3-character name, the span covers indices 3 to 6.
        applySpan(authorBuilder, meta.length + 1, authorBuilder.length, createLinkStyleSpan())
        return authorBuilder
    }

    private fun updateTimestamp(timestamp: Long) {
        if (timestamp > 0) {
            // Values of 0 or below, including the initial -1, hide the timestamp instead of being
            // formatted.
            authorTimestampView.setTimestamp(timeFormatter.formatLongUpper(timestamp))
        } else {
            authorTimestampView.hideTimestamp()
        }
    }

    private fun createColorSpan(@ColorInt color: Int): CharacterStyle {
        return ForegroundColorSpan(color)
    }

    private fun createLinkStyleSpan(): CharacterStyle {
        return TypefaceSpan(DefaultTypefaceProvider(context).getMediumTypeface())
    }

    private fun applySpan(spannableString: SpannableStringBuilder, start: Int, end: Int, characterStyle: CharacterStyle) {
        // Inclusive on both ends, so text later inserted at either edge of the span also takes the
        // typeface.
        spannableString.setSpan(characterStyle, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
}
