/*
 * Builds a chooser for sharing an article as plain text, with the headline as subject and a body
 * of headline, a blank line, the URL and the share id suffix.
 */
package app.article.ui

import android.content.Intent

internal object ShareIntentUtil {

    private fun buildShareBody(shareIdType: String, headLine: String, articleUrl: String?): String {
        // For example, headline Hi, URL u and id type ?s give Hi, a blank line, then u?s.
        return headLine + "\n" + "\n" +
                articleUrl + shareIdType
    }

    private fun createShareIntent(): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        return intent
    }

    fun createShareChooser(
        shareArticleTitle: String,
        shareIdType: String,
        articleExtUrl: String?, socialHeadLine: String
    ): Intent {
        val intent = createShareIntent()
        intent.putExtra(Intent.EXTRA_SUBJECT, socialHeadLine)
        intent.putExtra(
            Intent.EXTRA_TEXT,
            buildShareBody(shareIdType, socialHeadLine, articleExtUrl)
        )
        return Intent.createChooser(intent, shareArticleTitle)
    }
}
