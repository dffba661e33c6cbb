/*
 * Holds the one bootstrap action that asks the executor to load an article's content.
 */
package app.article4

import com.jaltevio.domain.model.ArticleUi

sealed class ArticleDetailAction {

    data class LoadArticleContent(val articleUi: ArticleUi, val topicKey: String?) :
        ArticleDetailAction()
}
