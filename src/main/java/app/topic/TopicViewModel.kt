/*
 * Connects the topic screen to an MVIKotlin store that is built once per ViewModel from the
 * assisted topic key, flags and subscription repository. bind sends store states to the view and
 * store labels to the view's side-effect handler. It also sends view actions through actionMapper
 * into store events, and most article clicks get a subscription flag computed when they happen. On
 * clearing, the store gets one last event and is then disposed.
 */
package app.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.topic.TopicContract.Event
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.map
import subscription.SubscriptionRepository

/**
 * topicExecutor is not kept as a field; it only feeds the store factory below.
 */
class TopicViewModel @AssistedInject constructor(
    topicExecutor: TopicExecutor,
    @Assisted private val topicKey: String,
    @Assisted("isFirstTopic") private val isFirstTopic: Boolean,
    @Assisted("isSubscriptionRequired") private val isSubscriptionRequired: Boolean,
    @Assisted private val subscriptionAccessor: SubscriptionRepository,
) : ViewModel() {

    /**
     * The logging factory wraps the default one, and the store lives as long as this ViewModel
     * rather than the view.
     */
    private val store = TopicStoreFactory(
        LoggingStoreFactory(DefaultStoreFactory()),
        topicExecutor
    ).create(topicKey, isFirstTopic, isSubscriptionRequired, subscriptionAccessor)

    fun bind(view: TopicFragment, lifecycle: Lifecycle) {
        // CREATE_DESTROY ties these bindings to the given lifecycle's create and destroy, so a
        // recreated view binds again against the same store.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            store.states bindTo view
            store.labels bindTo { view.handleSideEffect(it) }
            val actions = view.events.map(
                actionMapper
            )
            actions bindTo store
            store.reset()
        }
    }

    companion object {
        fun provideFactory(
            assistedFactory: TopicViewModelAssistedFactory,
            topicKey: String,
            isFirstTopic: Boolean,
            isSubscriptionRequired: Boolean,
            subscriptionAccessor: SubscriptionRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass is ignored: every call builds a TopicViewModel from the captured
            // arguments and casts it to T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(topicKey, isFirstTopic, isSubscriptionRequired, subscriptionAccessor) as T
            }
        }
    }

    /**
     * True only when the user lacks premium access, is not subscribed, and the topic or the
     * article requires a subscription. For example, no premium, topic flag false, article flag
     * true and not subscribed gives true, while the same case with a subscription gives false.
     */
    private fun needsSubscription(isArticleSubscriptionRequired: Boolean): Boolean {
        return !subscriptionAccessor.hasPremiumAccess() && (isSubscriptionRequired || isArticleSubscriptionRequired) &&
            !subscriptionAccessor.isSubscribed()
    }

    /**
     * Five click actions get the subscription check, and the others pass their data through. Stop
     * maps to Dismiss and Resume maps to Init.
     */
    private val actionMapper: (TopicAction) -> Event = { action ->
        when (action) {
            is TopicAction.TeaserClicked -> Event.TeaserClicked(
                action.teaserArticleClick,
                needsSubscription(action.teaserArticleClick.articleUi.subscriptionRequired)
            )

            is TopicAction.PopularTagTeaserClicked -> Event.PopularTagTeaserClicked(
                action.teaserArticleClick,
                needsSubscription(action.teaserArticleClick.articleUi.subscriptionRequired)
            )

            is TopicAction.BookmarkClicked -> Event.BookmarkClicked(
                action.teaserArticleClick,
                needsSubscription(action.teaserArticleClick.articleUi.subscriptionRequired)
            )

            is TopicAction.TagClicked -> Event.TagClicked(
                action.teaserArticleClick,
                needsSubscription(action.teaserArticleClick.articleUi.subscriptionRequired)
            )

            is TopicAction.CommentsClicked -> Event.CommentsClicked(action.teaserArticleClick)
            is TopicAction.PopularTagMoreArticlesClicked ->
                Event.PopularTagMoreArticlesClicked(action.tag, action.topicKey)

            is TopicAction.PopularTagBookmarkClicked ->
                Event.PopularTagBookmarkClicked(action.teaserArticleClick, action.articlePosition)

            is TopicAction.PopularTagClicked -> Event.PopularTagClicked(
                action.topicKey,
                action.teaserArticleClick,
                needsSubscription(action.teaserArticleClick.articleUi.subscriptionRequired)
            )

            is TopicAction.PercentageViewed -> Event.PercentageViewed(action.percentage)
            TopicAction.Retry -> Event.Retry
            TopicAction.Stop -> Event.Dismiss
            is TopicAction.Resume -> Event.Init
            TopicAction.Back -> Event.Back
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The event is sent before dispose so the store still accepts it.
        store.accept(Event.LoadMore)
        store.dispose()
    }
}
