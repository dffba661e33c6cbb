/*
 * Owns the YouTube screen's store and binds each new fragment view to it: states go to render, and
 * events, mapped to intents, go to the store.
 */
package com.jaltevio.video.youtube

import androidx.lifecycle.ViewModel
import binding.bind
import binding.eventsOf
import binding.storeStates
import bindmode.LifecycleState
import com.arkivanov.essenty.lifecycle.Lifecycle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import storedeps.StoreDependencies
import storefactory.StoreFactory

@HiltViewModel
class YoutubeViewModel @Inject constructor(youtubeExecutor: YoutubeExecutor) : ViewModel() {
    private val store: YoutubeFeature = YoutubeStoreProvider(
        storeFactory = StoreFactory(StoreDependencies()),
        youtubeExecutor = youtubeExecutor,
    ).createStore()

    private val effectMapper = EventToEffectMapper

    fun onViewCreated(view: YoutubeFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY ties the binding to the view lifecycle passed in, so each recreated view
        // binds afresh.
        bind(lifecycle, LifecycleState.CREATE_DESTROY) {
            bindState(store.storeStates(), view)
            bindEvents(view.eventsOf().map { event -> effectMapper(event) }, store)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The store lives as long as the view model, so it is disposed here rather than with each
        // view.
        store.dispose()
    }
}
