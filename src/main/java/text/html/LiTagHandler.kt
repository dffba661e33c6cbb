/*
 * Adds bullet spans for li tags during legacy HTML parsing. An opening tag leaves a zero-length
 * Bullet marker. The closing tag appends a double newline and turns the latest marker into a
 * BulletSpan that covers the item.
 */
package text.html

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class LiTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag == "li" && opening) {
            output.setSpan(Bullet(), output.length, output.length, Spanned.SPAN_MARK_MARK)
        }
        if (tag == "li" && !opening) {
            output.append("\n\n")
            val bulletMarkers = output.getSpans(0, output.length, Bullet::class.java)
            // For example, output "ab" with a marker at 1 becomes "ab" plus two newlines, with a
            // BulletSpan from 1 to 4.
            val last = bulletMarkers.lastOrNull()
            last?.let {
                val start = output.getSpanStart(it)
                output.removeSpan(it)

                if (start != output.length) {
                    output.setSpan(BulletSpan(), start, output.length, Spanned.SPAN_MARK_MARK)
                }
            }
        }
    }

    // Marks where an open list item starts until its closing tag is handled
    class Bullet
}
