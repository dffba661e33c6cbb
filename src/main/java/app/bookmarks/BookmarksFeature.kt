/*
 * Builds bookmarks stores. createStore wraps a store made by the injected StoreFactory, which
 * wires together a bootstrapper, the injected executor and a reducer. Intents go in through
 * accept, the executor turns them into messages, and the reducer maps each message to a new
 * BookmarksState. Observers receive those states through states, and one-off events through
 * labels. Every store shares the one bookmarksExecutor instance, because the executor factory
 * lambda returns that same field each time.
 */
package app.bookmarks

import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import app.bookmarks.BookmarksStore.BookmarksIntent
import executor.BaseExecutor
import store.Reducer
import store.StoreFactory

class BookmarksFeature constructor(
    private val storeFactory: StoreFactory,
    val bookmarksExecutor: BookmarksExecutor
) {
    /**
     * Each call builds a new wrapper, and with it a new underlying store from storeFactory.
     */
    fun createStore(): BookmarksStore =
        BookmarksStoreImpl()

    private object BookmarksReducer : Reducer<BookmarksStore.BookmarksState, BookmarksMessage> {
        // Ignores the current state, so the result depends only on the message:
        // SelectionChanged(list, "a1") yields Loaded(list, isInArticleDetail = false,
        // selectedBookmarkId = "a1"). This is an exhaustive when over a sealed class, so any new
        // message type needs a branch here.
        override fun BookmarksStore.BookmarksState.reduce(msg: BookmarksMessage): BookmarksStore.BookmarksState =
            when (msg) {
                is BookmarksMessage.Started -> BookmarksStore.BookmarksState.Loading
                is BookmarksMessage.Cleared -> BookmarksStore.BookmarksState.Empty
                is BookmarksMessage.Reset -> BookmarksStore.BookmarksState.Idle

                is BookmarksMessage.BookmarksLoaded -> BookmarksStore.BookmarksState.Loaded(
                    msg.bookmarks,
                    msg.isInArticleDetail
                )
                is BookmarksMessage.LoadFailed      -> BookmarksStore.BookmarksState.Error(msg.t)
                is BookmarksMessage.SelectionMode    -> BookmarksStore.BookmarksState.SelectionMode(msg.selectionModeEnabled)
                is BookmarksMessage.SelectionChanged -> BookmarksStore.BookmarksState.Loaded(msg.bookmarks, selectedBookmarkId = msg.articleId)
            }
    }

    /**
     * The non static nested class allows it to access and call the outer class's private members
     */
    inner class BookmarksStoreImpl : BookmarksStore {
        /**
         * The generic arguments must match the Mvi types BookmarksStore declares, since every
         * override below forwards straight to this store.
         */
        private val store = storeFactory.create<BookmarksIntent, BookmarksAction, BookmarksMessage, BookmarksStore.BookmarksState, BookmarksStore.BookmarksLabel>(
            name = "BookmarksStore",
            initialState = BookmarksStore.BookmarksState.Empty,
            bootstrapper = BookmarksBootstrapper(),
            executorFactory = { bookmarksExecutor },
            reducer = BookmarksReducer
        )

        override fun states(listener: Observer<in BookmarksStore.BookmarksState>): Disposable =
            store.states(listener)

        override fun labels(listener: Observer<in BookmarksStore.BookmarksLabel>): Disposable =
            store.labels(listener)

        override val state get() = store.state

        override val isDisposed get() = store.isDisposed

        override fun init() = store.init()

        override fun dispose() = store.dispose()

        override fun accept(intent: BookmarksIntent) = store.accept(intent)

    }

    private class BookmarksBootstrapper : BaseExecutor<BookmarksAction>() {
        /**
         * Start is the only action this bootstrapper sends.
         */
        override fun invoke() {
            dispatch(BookmarksAction.Start)
        }
    }

}
