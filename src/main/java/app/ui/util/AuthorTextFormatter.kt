/*
 * Joins author names or styled name fragments into one text, with the separator between items.
 */
package app.ui.util

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils

import com.jaltevio.domain.model.Author

object AuthorTextFormatter {
    /**
     * A null list gives an empty string. Null names become empty entries that still get
     * separators, e.g. [Ann, null, Bo] with ", " gives "Ann, , Bo".
     */
    fun joinAuthorNames(authorsList: List<Author>?, separator: String): String = (authorsList ?: listOf()).joinToString(separator) { it.authorName ?: "" }

    fun joinSpannable(spannableStrings: List<SpannableString?>?, separator: String): SpannableStringBuilder {
        val name = SpannableStringBuilder()
        if (spannableStrings == null || spannableStrings.isEmpty()) {
            return name
        }
        val namesLastIndex = spannableStrings.size - 1
        // Null or empty entries are skipped, but the separator check uses the position in the full
        // list. So [A, B, empty] with ", " gives "A, B, ".
        spannableStrings.forEachIndexed { index, ss ->
            if (ss == null || TextUtils.isEmpty(ss)) {
                return@forEachIndexed
            }
            name.append(ss)
            runIfLessThan(index, namesLastIndex) {
                name.append(separator)
            }
        }
        return name
    }

    /**
     * Runs action only when index comes before lastIndex, and returns whether it did.
     */
    private fun runIfLessThan(index: Int, lastIndex: Int, action: () -> Unit): Boolean {
        if (index < lastIndex) action()
        return index < lastIndex
    }
}
