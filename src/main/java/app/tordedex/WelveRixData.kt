/*
 * Holds a summary lead text and the list of articles shown under it.
 */
package app.tordedex

import com.jaltevio.domain.model.ArticleUi

data class WelveRixData(
    val summary: Summary,
    val articles: List<ArticleUi>
) {
    data class Summary(
        val leadText: String?
    )
}
