package com.jaltevio.main.ui.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode as LifecycleLevel
import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory as StoreLogger
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import store.LifecycleBinder
import store.StoreBindings
import store.ViewBindings

class MainViewModel(mainExecutor: MainExecutor, private val savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object
    /**
     * Lazy so the flags written by onViewCreated are already in savedStateHandle when the store is
     * first built; a missing flag defaults to false.
     */
    private val store: MainContract by lazy {
        MainMviStoreFactory(
            LoggingStoreFactory(StoreLogger()), mainExecutor
        ).create(
            savedStateHandle.get<Boolean>("mini_player") ?: false,
            savedStateHandle.get<Boolean>("texttospeech_player") ?: false
        )
    }
    private var miniPlayerEnabled = false
    private var textToSpeechEnabled = false

    // Maps events coming from the view to store intents.
    private val stateMapper: (LeadMediaContract) -> MainContract.Intent = { state ->
        when(state) {
            LeadMediaContract.Refresh -> MainContract.Intent.Refresh
            is LeadMediaContract.Shortcut -> MainContract.Intent.TrackShortcuts(state.shortcutEvent)
            LeadMediaContract.Topics -> MainContract.Intent.TrackTopics
        }
    }
    /**
     * Flags must be saved before the binder block touches store, since that first access creates
     * it with the saved values.
     */
    public fun onViewCreated(view: MainActivity, lifecycle: Lifecycle, miniPlayerEnabled: Boolean, textToSpeechEnabled: Boolean) {
        setMiniPlayerEnabled(miniPlayerEnabled)
        setTextToSpeechEnabled(textToSpeechEnabled)
        // Bindings live from view create to destroy, so a recreated activity rebinds to the same
        // store held by the ViewModel. They subscribe at once (immediate): the store's start-up
        // label is published once, and is lost if the main thread is still busy when it comes.
        LifecycleBinder.bindLifecycle(lifecycle, LifecycleLevel.CREATE_DESTROY, Dispatchers.Main.immediate) {
            bindLabels(StoreBindings.labelsOf(store)) { view.handleSideEffect(it) }
            render(StoreBindings.statesOf(store), view)
            bindIntents(ViewBindings.leadMediaOf(view).map { stateMapper(it) }, store)
        }
    }
    public fun setMiniPlayerEnabled(value: Boolean) {
        miniPlayerEnabled = value
        // Stored in the handle so the flag survives process death and feeds the store on
        // recreation.
        savedStateHandle["mini_player"] = value
    }
    public fun setTextToSpeechEnabled(value: Boolean) {
        textToSpeechEnabled = value
        savedStateHandle["texttospeech_player"] = value
    }
    override fun onCleared() {
        super.onCleared()
        // The store outlives view recreations and is disposed only when the ViewModel itself is
        // cleared.
        store.dispose()
    }
}
