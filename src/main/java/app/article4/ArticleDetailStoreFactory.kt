/*
 * Builds the MVIKotlin store for the article detail screen and wraps it as an ArticleView. The
 * bootstrapper dispatches LoadArticleContent to the shared executor, and the reducer folds
 * ArticleDetailResult messages into State. ArticleDetailStore forwards states, labels, init and
 * events to the inner store. Its hideLoading starts a collector on the global EventBus that turns
 * content-done and text-size events into store events.
 */
package app.article4

import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import com.jaltevio.domain.model.ArticleUi
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ArticleDetailStoreFactory(
    private val storeFactory: StoreFactory,
    private val articleDetailExecutor: ArticleDetailExecutor
) {

    /**
     * When autoInit is false, the bootstrapper does not run until init() is called on the returned
     * store.
     */
    fun createStore(
        articleUi: ArticleUi,
        topicKey: String,
        autoInit: Boolean = true
    ): ArticleView =
        ArticleDetailStore(autoInit, articleUi, topicKey)

    private class ArticleContentBootstrap(
        private val articleUi: ArticleUi,
        private val topicKey: String,

        ) : CoroutineBootstrapper<ArticleDetailAction>() {
        // Runs once when the store initializes and starts loading with the article and topic the
        // store was created for.
        override fun invoke() {
            dispatch(ArticleDetailAction.LoadArticleContent(articleUi, topicKey))
        }
    }

    private object ArticleDetailReducer :
        Reducer<ArticleView.State, ArticleDetailResult> {

        override fun ArticleView.State.reduce(
            msg: ArticleDetailResult
        ): ArticleView.State {
            // Each message copies over only its own fields and keeps the rest of the state; for
            // example, PaywallActivated sets only shouldShowWebView.
            return when (msg) {
                is ArticleDetailResult.BootstrapMessage ->
                    copy(
                        articleUi = msg.articleUi,
                        topicKey = msg.topicKey,
                        hasActivePaywall = msg.hasActivePaywall
                    )

                is ArticleDetailResult.ContentsResult ->
                    copy(
                        contentList = msg.contents,
                        isArticleLocked = msg.isArticleLocked
                    )

                ArticleDetailResult.PaywallActivated -> copy(shouldShowWebView = true)

            }
        }
    }

    inner class ArticleDetailStore(
        autoInit: Boolean,
        articleUi: ArticleUi,
        topicKey: String
    ) : ArticleView,
        Store<ArticleView.Event, ArticleView.State, ArticleView.Effect> {
        /**
         * The executorFactory lambda returns the factory's one executor instance, so every store
         * made by this factory shares that same executor object.
         */
        private val store = storeFactory.create(
            name = "ArticleDetailStore",
            autoInit = autoInit,
            initialState = ArticleView.State(articleUi = articleUi, topicKey = topicKey),
            bootstrapper = ArticleContentBootstrap(
                articleUi,
                topicKey
            ),
            executorFactory = { articleDetailExecutor },
            reducer = ArticleDetailReducer
        )
        /**
         * Handle to the EventBus collector started by hideLoading; it is null until the first
         * call, and dispose cancels it.
         */
        private var contentJob: Job? = null
        override fun states(observer: Observer<ArticleView.State>): Disposable {
            return store.states(observer)
        }

        override fun labels(observer: Observer<ArticleView.Effect>): Disposable {
            return store.labels(observer)
        }

        override val state get() = store.state

        override val isDisposed get() = store.isDisposed

        override fun init() {
            store.init()
        }

        override fun dispose() {
           contentJob?.cancel()
        }

        override fun hideLoading() {
            // A new scope and job each call; the earlier collector is cancelled first, so each
            // bus event is accepted once.
            contentJob?.cancel()
            // The scope is built on the executor's mainContext, so accept runs there. The scope
            // belongs to no owner, so contentJob is the only way to stop it.
            contentJob = CoroutineScope(articleDetailExecutor.mainContext).launch {
                EventBus.events.collect { event ->
                    if (event is Event.ContentJobProcessDoneEvent) {
                        // Passes the article id and the parsing-error flag on, so the executor can
                        // match the event to its article.
                        this@ArticleDetailStore.accept(ArticleView.Event.ContentJobProcessDone(event.articleId, event.isParsingError))
                    }
                    // A new text size binds the blocks again at that size.
                    if (event is Event.TextSizeChangedEvent) this@ArticleDetailStore.accept(ArticleView.Event.Refresh)
                }
            }

        }


        /**
         * Events go straight to the inner store, which hands them to the shared executor.
         */
        override fun accept(intent: ArticleView.Event) {
            store.accept(intent)
        }


    }

}
