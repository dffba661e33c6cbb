/*
 * The contract for the object that handles article-loading results, deep links and request errors
 * on the wrapper screen. Each of the four handlers gets a publish callback for effects, and some
 * also get a dispatch callback or a coroutine scope, so the handler works through what it is given
 * rather than holding the store.
 */
package com.jaltevio.article.ui.wrapper

import app.article.ArticleRequestResult
import events.Event
import kotlinx.coroutines.CoroutineScope

interface ArticleWrapperView {

    fun onArticleLoaded(publish: (ArticleWrapperEffect) -> Unit,
                        dispatch: (TopicEvent) -> Unit,
                        articleResult: ArticleRequestResult)

    fun articleDeepLinkClicked(publish: (ArticleWrapperEffect) -> Unit,
                               dispatch: (TopicEvent) -> Unit,
                               deepLinkUrl: String,
                               articleId: String,
                               scope: CoroutineScope)

    fun onArticleRequestError(publish: (ArticleWrapperEffect) -> Unit,
                              event: Event.ArticleRequestErrorEvent,
                              scope: CoroutineScope)

    /**
     * The article id may be null here, unlike in articleDeepLinkClicked, and this method gets no
     * dispatch callback.
     */
    fun externalDeepLinkClicked(
        publish: (ArticleWrapperEffect) -> Unit,
        deepLinkUrl: String,
        articleId: String?,
        scope: CoroutineScope
    )

    /**
     * The only member that receives no callbacks; it just records the text-resize dialog flag.
     */
    fun setShowingTextResize(value: Boolean)
}
