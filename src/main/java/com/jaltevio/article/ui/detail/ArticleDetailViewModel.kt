/*
 * Connects an ArticleDetailFragment to an MVIKotlin store built by ArticleDetailStoreFactory. The
 * store is created lazily from the saved-state "articleUi" the first time it is used. States and
 * labels flow from the store to the view. View events are translated by stateMapper into
 * ArticleView.Event before reaching the store. The store lives as long as the ViewModel, so it
 * survives view recreation and is disposed in onCleared.
 */
package com.jaltevio.article.ui.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.article4.ArticleDetailExecutor
import app.article4.ArticleDetailStoreFactory
import app.article4.ArticleEvent
import app.article4.ArticleView
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.flow.map

class ArticleDetailViewModel(
    articleDetailExecutor: ArticleDetailExecutor,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val presenter by lazy {
        // The argument must be in the saved state, or !! throws on first access to presenter.
        val articleUi: ArticleUi = savedStateHandle["articleUi"]!!
        // A saved "topicKey" takes precedence; only when it is absent does the article's own
        // topicKey apply.
        ArticleDetailStoreFactory(
            storeFactory = LoggingStoreFactory(DefaultStoreFactory()),
            articleDetailExecutor = articleDetailExecutor
        ).createStore(
            articleUi,
            savedStateHandle["topicKey"] ?: articleUi.topicKey,
        )
    }

    /**
     * Used as an expression, this when must cover every ArticleEvent, so a new subtype does not
     * compile until it is mapped here. Several names cross over, so keep the pairings exact.
     */
    private val stateMapper: ArticleEvent.() -> ArticleView.Event = {
        when (this) {
            is ArticleEvent.ResumeEvent -> ArticleView.Event.Resume(
                displayBlurredBackground, isWelveRixArticle
            )
            is ArticleEvent.PauseEvent -> ArticleView.Event.Pause(
                percentage, isActivityResumed
            )
            // ClearEvent becomes Retry, while RetryEvent below becomes Refresh.
            ArticleEvent.ClearEvent -> ArticleView.Event.Retry
            ArticleEvent.ResetEvent -> ArticleView.Event.Reload
            is ArticleEvent.LoadAdsEvent -> ArticleView.Event.LoadAds(
                adapterDelegate, currentTopicAdId
            )
            is ArticleEvent.AuthorsBlockClickedEvent ->
                ArticleView.Event.AuthorsBlockClicked(authors)
            is ArticleEvent.GalleryClickedEvent ->
                ArticleView.Event.GalleryClicked(articleLightContent)
            is ArticleEvent.LeadMediaTagClickedEvent ->
                ArticleView.Event.LeadMediaTagClicked(view)
            is ArticleEvent.MoreTagsClickedEvent ->
                ArticleView.Event.MoreTagsClicked(tag)
            is ArticleEvent.JwVideoClickedEvent ->
                ArticleView.Event.JwVideoClicked(articleLightContent)
            // ReloadEvent maps to Start, whereas Reload comes from ResetEvent above; DismissEvent
            // maps to Stop.
            ArticleEvent.ReloadEvent -> ArticleView.Event.Start
            ArticleEvent.DismissEvent -> ArticleView.Event.Stop
            is ArticleEvent.YouTubeClickedEvent ->
                ArticleView.Event.YouTubeClicked(articleLightContent)
            is ArticleEvent.ShareContentClickedEvent -> ArticleView.Event.ShareContentClicked(
                shareArticleTitleString = shareArticleTitleString,
                shareIdTypeString = shareIdTypeString
            )
            is ArticleEvent.SubscriptionTriggerClickedEvent ->
                ArticleView.Event.SubscriptionTriggerClicked(trigger)
            is ArticleEvent.RetryEvent -> ArticleView.Event.Refresh
            // CloseEvent maps to Leave.
            ArticleEvent.CloseEvent -> ArticleView.Event.Leave
            is ArticleEvent.RefreshTextToSpeechEvent ->
                ArticleView.Event.RefreshAfterRequestTextToSpeech(
                    articleId = articleId,
                    textToSpeechState = textToSpeechState,
                )
        }
    }

    fun onViewCreated(view: ArticleDetailFragment, lifecycle: Lifecycle) {

        // Bindings are active from the lifecycle's create to its destroy, so a recreated view
        // binds afresh to the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {

            presenter.states bindTo view
            // Labels are one-off effects, handed to the view rather than rendered as state.
            presenter.labels bindTo { label ->
                view.handleSideEffect(label)
            }

            // Each view event is converted by stateMapper before the store receives it.
            view.events.map { stateMapper(it) } bindTo presenter

            // This runs as part of the binder setup, so every onViewCreated call triggers it
            // again.
            presenter.hideLoading()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // If onViewCreated never ran, reading presenter here builds the store only to dispose it,
        // which still needs "articleUi".
        presenter.dispose()
    }
}
