package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import kotlinx.coroutines.CoroutineScope

/**
 * Article wrapper operations; each result is returned through the publish or dispatch callbacks.
 */
interface ArticleWrapperView2 {
    fun setAuthors(authors: List<Author>)

    fun trackArticleView(
        publish: (ArticleWrapperEffect) -> Unit,
        currentArticle: ArticleUi,
        scope: CoroutineScope
    )

    fun openArticle(
        publish: (ArticleWrapperEffect) -> Unit,
        optScreen: String,
        topicKey: String,
        currentArticle: ArticleUi
    )

    /**
     * needsToUpdateCurrentArticle and hasDeepLink change how the shown article is handled.
     */
    fun showArticle(
        publish: (ArticleWrapperEffect) -> Unit,
        currentArticle: ArticleUi,
        needsToUpdateCurrentArticle: Boolean,
        hasDeepLink: Boolean,
        scope: CoroutineScope
    )

    fun refreshArticle(
        publish: (ArticleWrapperEffect) -> Unit,
        currentArticle: ArticleUi,
        scope: CoroutineScope
    )

    /**
     * Reports through dispatch only; this method has no publish callback.
     */
    fun fetchArticle(dispatch: (TopicEvent) -> Unit, articleId: String)
}
