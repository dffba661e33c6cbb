package com.jaltevio.article.ui.wrapper

import app.article.ArticleRequestResult
import events.Event
import kotlinx.coroutines.o0_2

/**
 * Actions the wrapper executor hands off; results are returned through the emit callbacks, not
 * return values.
 */
interface ArticleWrapperView {

    fun handleArticleResult(emitEffect: (ArticleWrapperEffect) -> Unit,
                            emitTopicEvent: (TopicEvent) -> Unit,
                            articleRequestResult: ArticleRequestResult)

    fun openArticleById(emitEffect: (ArticleWrapperEffect) -> Unit,
                        emitTopicEvent: (TopicEvent) -> Unit,
                        articleId: String,
                        topicUrl: String,
                        uiScope: o0_2)

    fun handleArticleError(emitEffect: (ArticleWrapperEffect) -> Unit,
                           articleRequestError: Event.ArticleRequestError,
                           uiScope: o0_2)

    fun openTopic(
        emitEffect: (ArticleWrapperEffect) -> Unit,
        topicKey: String,
        directedFromArticle: String,
        uiScope: o0_2
    )

    /**
     * Records whether the text-resize dialog is open.
     */
    fun setShowingTextResize(show: Boolean)
}
