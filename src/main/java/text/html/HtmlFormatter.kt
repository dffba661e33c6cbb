/*
 * Turns an HTML string into styled text in four steps. It parses the HTML, swaps list bullet spans
 * for CircleBulletSpan, trims one double newline at each end, and then replaces link spans with
 * URLSpanBoldAndNoUnderline. Each step takes the previous step's output. Only a
 * NumberFormatException falls back to the raw, unparsed string.
 */
package text.html

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.URLSpan
import com.jaltevio.sharednews.utils.text.URLSpanBoldAndNoUnderline
import timber.log.Timber

object HtmlFormatter {

    private fun replaceBullets(input: Spanned, bulletTextSizePx: Int, bulletGapPx: Int): SpannableStringBuilder {
        val newText = SpannableStringBuilder(input)
        val bulletSpans = newText.getSpans(0, newText.length, BulletSpan::class.java)

        // Each BulletSpan is replaced over the same range, and bulletTextSizePx becomes the
        // circle's radius.
        for (span in bulletSpans) {
            val start = newText.getSpanStart(span)
            val end = newText.getSpanEnd(span)
            newText.removeSpan(span)
            newText.setSpan(CircleBulletSpan(bulletTextSizePx, bulletGapPx), start, end, Spanned.SPAN_MARK_MARK)
        }
        return newText
    }

    @Suppress("DEPRECATION")
    private fun parseHtml(text: String): Spanned {
        // parse HTML into styled text
        val textHtml: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            // Before API 24 the LiTagHandler is passed so that li tags get bullet spans.
            Html.fromHtml(text, null, LiTagHandler())
        }
        return textHtml
    }

    private fun makeLinksBold(spannable: Spannable): Spannable {
        val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        if (spans.isEmpty()) {
            return spannable
        }

        for (span in spans) {
            val url = span.url
            spannable.replaceSpan(span, URLSpanBoldAndNoUnderline(url))
        }
        return spannable
    }

    /**
     * The new span keeps the old span's range but uses flag 0 instead of the old span's flags.
     */
    private fun Spannable.replaceSpan(oldSpan: Any, newSpan: Any) {
        val start = getSpanStart(oldSpan)
        val end = getSpanEnd(oldSpan)
        removeSpan(oldSpan)
        setSpan(newSpan, start, end, 0)
    }

    private fun trimNewlines(input: SpannableStringBuilder): SpannableStringBuilder {
        var spanned = SpannableStringBuilder(input)
        // Removes at most one leading and one trailing double newline, such as the pair
        // LiTagHandler appends after the last list item.
        if (spanned.startsWith("\n\n")) {
            spanned = spanned.delete(0, 2)
        }
        if (spanned.endsWith("\n\n")) {
            spanned = spanned.delete(spanned.length - 2, spanned.length)
        }
        return spanned
    }

    /**
     * The parse result is cast to SpannableStringBuilder. Any exception other than
     * NumberFormatException, including a failed cast, reaches the caller.
     */
    fun format(text: String, bulletTextSizePx: Int, bulletGapPx: Int): Spannable = try {
        makeLinksBold(
            trimNewlines(replaceBullets(parseHtml(text) as SpannableStringBuilder, bulletTextSizePx, bulletGapPx))
        )
    } catch (e: NumberFormatException) {
        // The fallback shows the input, tags included, as plain text.
        Timber.e(e, "Failed to format text: $text")
        SpannableString(text)
    }
}
