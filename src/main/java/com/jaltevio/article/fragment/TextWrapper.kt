/*
 * Splits text into lines whose measured width stays under a pixel limit for a given Paint. wrap
 * formats the source with HtmlFormatter, then splits it on whitespace. Each word goes to
 * appendWord, which builds up the current line and flushes it when the next word would make it too
 * wide. breakWord first cuts any word that is too wide on its own into pieces.
 */
package com.jaltevio.article.fragment

import android.graphics.Paint
import android.text.TextUtils
import text.html.HtmlFormatter
import regex.RegexSplitter

class TextWrapper {

    /**
     * Adds the word and measures the joined line; if the line reaches maxWidthPx, the line without
     * the word is flushed and the word starts a new one. Example: with a limit of 100, a line "aa
     * bb" at 80px and "cc" making it 110px, "aa bb" is flushed and ["cc"] is left.
     */
    private fun appendWord(maxWidthPx: Int, paint: Paint, lines: ArrayList<String>, currentWords: ArrayList<String>, word: String) {
        currentWords.add(word)
        if (paint.measureText(TextUtils.join(" ", currentWords)) >= maxWidthPx) {
            currentWords.removeAt(currentWords.size - 1)
            lines.add(TextUtils.join(" ", currentWords))
            currentWords.clear()
            currentWords.add(word)
        }
    }

    // Cuts a word that is wider than maxWidthPx into pieces that each fit on a line.
    private fun breakWord(source: String, maxWidthPx: Int, paint: Paint): List<String> {
        if (TextUtils.isEmpty(source) || paint.measureText(source) <= maxWidthPx) {
            return listOf(source)
        }
        val words = ArrayList<String>()
        var start = 0
        // Grows a prefix one character at a time from start; when it reaches the limit, the prefix
        // without its last character becomes a piece and the next piece starts at that character.
        for (cut in 1..source.length) {
            val currentWord = source.substring(start, cut)
            if (paint.measureText(currentWord) >= maxWidthPx) {
                val wrappedWord = source.substring(start, cut - 1)
                words.add(wrappedWord)
                start = cut - 1
            }
            if (cut == source.length) {
                words.add(source.substring(start, cut))
            }
        }
        return words
    }

    fun wrap(source: String, maxWidthPx: Int, paint: Paint): List<String> {
        val lines = ArrayList<String>()
        val currentWords = ArrayList<String>()
        var spannableHtml = HtmlFormatter.format(source, 0, 0)

        for (word in RegexSplitter(WORD_BOUNDARY_PATTERN).split(spannableHtml, 0)) {
            // Words narrower than the limit go straight to appendWord; the rest are cut by
            // breakWord first.
            if (paint.measureText(word) < maxWidthPx) {
                appendWord(maxWidthPx, paint, lines, currentWords, word)
            } else {
                val wrappedWords = breakWord(word, maxWidthPx, paint)
                wrappedWords.forEach { wordPart ->
                    appendWord(maxWidthPx, paint, lines, currentWords, wordPart)
                }
            }
        }

        // appendWord never flushes the last line on its own, so it is added here.
        if (currentWords.isNotEmpty()) {
            lines.add(TextUtils.join(" ", currentWords))
        }

        return lines
    }

    companion object {
        private const val WORD_BOUNDARY_PATTERN = "\\s"
    }
}
