/*
 * Assembles the podcast list MVI store: the factory creates it in Loading, the bootstrapper
 * dispatches Init at once, the injected executor receives actions, and the reducer turns each
 * message into a new state. Stores made by one provider all share the same executor instance.
 */
package app.podcast.ui

import app.podcast.ui.PodcastContract.Action
import app.podcast.ui.PodcastContract.Effect
import app.podcast.ui.PodcastContract.State
import app.podcast.ui.PodcastContract.State.Dismiss
import app.podcast.ui.PodcastContract.State.Loading
import app.podcast.ui.PodcastContract.State.Refreshing
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper

class PodcastListStoreProvider(
    private val storeFactory: StoreFactory,
    val podcastListExecutor: PodcastsListExecutor
) {

    /**
     * Delegates the whole Store interface to the factory-built store, so this class adds only the
     * PodcastContract type.
     */
    class PodcastListStore(provider: PodcastListStoreProvider) :
        PodcastContract,
        Store<Action, State, Effect> by provider.storeFactory.create(
            name = "PodcastListStore",
            initialState = Loading,
            bootstrapper = Bootstrapper(),
            executorFactory = { provider.podcastListExecutor },
            reducer = Reducer
        )

    private class Bootstrapper : CoroutineBootstrapper<PodcastListAction>() {
        override fun invoke() {
            dispatch(PodcastListAction.Init)
        }
    }

    private object Reducer : app.podcast.ui.Reducer<State, PodcastListMsg> {
        /**
         * The receiver state is ignored, so Retry yields Initial whether the screen showed
         * podcasts or an error.
         */
        override fun State.reduce(msg: PodcastListMsg): State =
            when (msg) {
                is PodcastListMsg.Error -> State.Error(msg.throwable)
                // Load shows loading while the feed is collected.
                PodcastListMsg.Load -> Refreshing
                PodcastListMsg.Retry -> State.Initial
                // Init's Refresh: nothing requested yet, so the screen sets up its topic.
                PodcastListMsg.Refresh -> State.Empty
                PodcastListMsg.Dismiss -> Dismiss
                PodcastListMsg.Click -> State.Click
                is PodcastListMsg.ShowPodcasts -> State.ShowPodcasts(msg.podcasts)
            }
    }
    fun createStore(): PodcastContract {
        return PodcastListStore(this)
    }

}
