/*
 * Interface whose methods report results as ArticleWrapperEffect values through publish, or as
 * TopicEvent values through dispatch. Callers supply the coroutine scope where one is needed.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import kotlinx.coroutines.CoroutineScope

interface ArticleWrapperView2 {
    fun setAuthors(authors: List<Author>)

    fun trackArticleView(
        publish: (ArticleWrapperEffect) -> Unit,
        ui: ArticleUi?,
        scope: CoroutineScope
    )

    fun shareClicked(
        publish: (ArticleWrapperEffect) -> Unit,
        shareArticleTitle: String,
        shareIdType: String,
        articleUi: ArticleUi?
    )

    /**
     * isDarkTheme and isScrimEnabledForFlavor decide the scrim behind the toolbar.
     */
    fun showArticle(
        publish: (ArticleWrapperEffect) -> Unit,
        articleUi: ArticleUi,
        isDarkTheme: Boolean,
        isScrimEnabledForFlavor: Boolean,
        scope: CoroutineScope
    )

    /**
     * Unlike showArticle, this accepts a null article.
     */
    fun bootstrap(
        publish: (ArticleWrapperEffect) -> Unit,
        articleUi: ArticleUi?,
        scope: CoroutineScope
    )

    /**
     * Takes only dispatch, so its results arrive as topic events, not effects.
     */
    fun fetchArticle(dispatch: (TopicEvent) -> Unit, topicKey: String)
}
