/*
 * Commands for the article wrapper: replace the article list, choose the current article, topic or
 * pager position, dismiss, or reset. The topic may be null.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic

sealed class ArticleWrapperAction {
    data class Articles(val articles: List<ArticleUi>) : ArticleWrapperAction()

    data class SetCurrentArticle(val articleUi: ArticleUi) : ArticleWrapperAction()

    data class SetCurrentTopic(val topic: Topic?) : ArticleWrapperAction()

    data class SetCurrentPagerPosition(val currentPagerPosition: Int) :
        ArticleWrapperAction()

    object Dismiss : ArticleWrapperAction()

    object Reset : ArticleWrapperAction()
}
