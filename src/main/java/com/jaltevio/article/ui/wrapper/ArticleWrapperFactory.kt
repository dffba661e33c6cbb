/*
 * Builds the MVIKotlin store that holds the article wrapper screen's state: the articles, the
 * pager position, the current article and topic, and whether the text-resize dialog is showing.
 * createStore wraps the inputs in a store handle, which works out the display mode once for the
 * initial state and once for the bootstrapper. When the store starts, the bootstrapper sends a
 * pager or single navigation event to the shared executor. The executor turns events into
 * ArticleWrapperAction messages, and the reducer applies them to the state.
 */
package com.jaltevio.article.ui.wrapper

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.domain.model.ArticleUi

class ArticleWrapperFactory(
    private val storeFactory: StoreFactory,
    private val articleWrapperExecutor: ArticleWrapperExecutor
) {

    /**
     * Each message replaces exactly one field of the state with copy(), so it never changes the
     * other fields.
     */
    private object ArticleWrapperReducer : Reducer<ArticleWrapperContract.State, ArticleWrapperAction> {
        override fun ArticleWrapperContract.State.reduce(
            msg: ArticleWrapperAction
        ): ArticleWrapperContract.State {
            return when (msg) {
                is ArticleWrapperAction.Articles -> {
                    copy(articles = msg.articles)
                }
                is ArticleWrapperAction.SetCurrentPagerPosition -> {
                    copy(currentPagerPosition = msg.currentPagerPosition)
                }
                // Reset leaves the text-resize flag set to true, so the dialog stays marked as
                // showing, while Dismiss clears the flag.
                ArticleWrapperAction.Reset -> {
                    copy(isShowingTextResizeDialog = true)
                }
                ArticleWrapperAction.Dismiss -> {
                    copy(isShowingTextResizeDialog = false)
                }
                is ArticleWrapperAction.SetCurrentArticle -> {
                    copy(articleUi = msg.articleUi)
                }
                is ArticleWrapperAction.SetCurrentTopic -> {
                    copy(currentTopic = msg.topic)
                }
            }
        }
    }


    /**
     * With autoInit false, the caller must initialise the store before the bootstrapper runs.
     */
    fun createStore(
        articleId: String?,
        articleUi: ArticleUi?,
        topicKey: String,
        topicName: String,
        initialPosition: Int,
        isShowingTextResize: Boolean,
        autoInit: Boolean = true
    ): ArticleWrapperContract = ArticleWrapperStoreHandle(
        this,
        autoInit,
        articleId,
        topicKey,
        topicName,
        initialPosition,
        isShowingTextResize,
        articleUi
    )

    /**
     * Implements the contract by delegating every Store member to the store that storeFactory
     * creates.
     */
    class ArticleWrapperStoreHandle(
        factory: ArticleWrapperFactory,
        autoInit: Boolean,
        articleId: String?,
        topicKey: String,
        topicName: String,
        currentPagerPosition: Int,
        isShowingTextResizeDialog: Boolean,
        currentArticle: ArticleUi?
    ) : ArticleWrapperContract,
        Store<ArticleWrapperContract.Event, ArticleWrapperContract.State, ArticleWrapperContract.Effect> by factory.storeFactory.create(
            name = "ArticleWrapperStore",
            autoInit = autoInit,
            initialState = ArticleWrapperContract.State(
                articleId = articleId,
                topicKey = topicKey,
                topicName = topicName,
                currentPagerPosition = currentPagerPosition,
                isShowingTextResizeDialog = isShowingTextResizeDialog,
                articleUi = currentArticle,
                displayMode = factory.chooseDisplayMode(articleId, currentArticle)
            ),
            bootstrapper = DisplayModeAction(factory.chooseDisplayMode(articleId, currentArticle)),
            executorFactory = { factory.articleWrapperExecutor },
            reducer = ArticleWrapperReducer
        )

    private class DisplayModeAction(private val displayMode: ArticleWrapperContract.DisplayMode) :
        CoroutineBootstrapper<ArticleWrapperNavigationEvent>() {
        // The event is dispatched as a bootstrapper action, which the executor receives when the
        // store initialises.
        override fun invoke() = if (displayMode == ArticleWrapperContract.DisplayMode.PAGER) {
            dispatch(ArticleWrapperNavigationEvent.ShowPagerEvent)
        } else {
            dispatch(ArticleWrapperNavigationEvent.ShowSingleEvent)
        }
    }

    // Without an article id or article, the wrapper shows the pager
    private fun chooseDisplayMode(articleId: String?, currentArticle: ArticleUi?) =
        if (articleId == null && currentArticle == null) {
            ArticleWrapperContract.DisplayMode.PAGER
        } else {
            // For example, articleId "42" with a null article gives SINGLE, and so does a null id
            // with an article given.
            ArticleWrapperContract.DisplayMode.SINGLE
        }

}
