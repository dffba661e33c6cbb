package app.ui.extensions

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Parses the text of the current TextView for keywords in [links], makes them clickable and invokes
 * the corresponding lambda in links (second), if a link is clicked
 */
fun TextView.makeLinksClickable(vararg links: Pair<String, () -> Unit>) {
    val spannableString = SpannableString(this.text)
    for (linkPair in links) {
        val clickableSpan: ClickableSpan =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // needed to avoid spanning a selection on click
                    Selection.setSelection((widget as TextView).text as Spannable, 0)
                    widget.invalidate()
                    // IMPORTANT: Where the link button is clicked
                    linkPair.second.invoke()
                }
            }
        // Only the first occurrence is linked. A missing keyword gives -1, and setSpan then
        // throws.
        val startIndexOfLink = this.text.toString().indexOf(linkPair.first)
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + linkPair.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without LinkMovementMethod, clicks would never reach the ClickableSpan.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
