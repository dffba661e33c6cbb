/*
 * Turns touches on a TextView into link handling. On press or release, the touch point is mapped
 * to a character offset. A ClickableSpan at that offset is either highlighted (press) or opened
 * through UrlLinkOpenUtil with an ArticleUrl (release). Touches that miss every span clear the
 * selection and pass to Touch for scrolling.
 */
package app.inject

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.article.ui.UrlLinkOpenUtil
import app.config.StringResources
import app.util4.DomainChecker
import news.util.ArticleUrl

/**
 * Custom movement method to handle links opened from Overflowing content.
 */
class LinkTouchMovementMethod(private val domainChecker: DomainChecker) :
    LinkMovementMethod() {

    /**
     * Runs only when a span lies under the touch, and uses just the first span found.
     */
    private fun handleLinkTap(
        action: Int,
        link: Array<ClickableSpan>,
        widget: TextView,
        buffer: Spannable,
    ) {
        when (action) {
            MotionEvent.ACTION_UP -> {
                // The span is cast to URLSpan, and its url feeds both the ArticleUrl and the
                // opener.
                val url: String = (link[0] as URLSpan).url
                val articleUrl = ArticleUrl(
                    url,
                    widget.context.getString(StringResources.express_domain)
                )
                UrlLinkOpenUtil.openLink(
                    domainChecker,
                    articleUrl,
                    url,
                )
            }
            else -> {
                // On press, selecting the span's range highlights the link until release.
                Selection.setSelection(
                    buffer,
                    buffer.getSpanStart(link[0]),
                    buffer.getSpanEnd(link[0]),
                )
            }
        }
    }

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent,
    ): Boolean {

        val action = event.action
        // Every action returns true, so the widget consumes all touches, while moves and cancels
        // do nothing.
        return when (action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_DOWN,
            -> {
                // Converts view coordinates into layout coordinates: for example, x 50 with left
                // padding 10 and scrollX 30 gives 50 - 10 + 30 = 70.
                var x = event.x.toInt()
                var y = event.y.toInt()

                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())

                val link = buffer.getSpans(off, off, ClickableSpan::class.java)
                if (link?.isNotEmpty() == true) {
                    handleLinkTap(action, link, widget, buffer)
                } else {
                    Selection.removeSelection(buffer)
                    Touch.onTouchEvent(widget, buffer, event)
                }
                true
            }
            else -> true
        }
    }
}
