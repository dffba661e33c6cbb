/*
 * Pairs the article id that was asked for with the ArticleUi produced for it.
 */
package app.article

import com.jaltevio.domain.model.ArticleUi

data class ArticleRequestResult(
    val requestedArticleId: String,
    val articleUi: ArticleUi,
)
