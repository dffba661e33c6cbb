/*
 * Defines the closed set of events carried by EventBus. Started, Stopped and Cleared are
 * parameterless singletons. The data classes carry article results and errors, text-to-speech
 * state, deep-link clicks, author bio requests, text size, topic selection, login dialog results
 * and subscription status. Because the class is sealed, a when over Event can be exhaustive.
 */
package events

import android.content.Intent
import app.article.ArticleRequestResult
import app.state2.RequestState

sealed class Event {
    /**
     * For SelectedTopicsUpdated, DISCOVER is the only origin that isActionableEvent treats as not
     * actionable.
     */
    enum class TopicSource {
        DISCOVER,
        SINGLE_TOPIC,
        AUTHOR,
        FOLLOWED
    }

    /**
     * Subclasses pass only topicKey to this constructor, so the base isLoading is always false.
     * Success overrides the property with its own value, while Error inherits false.
     */
    sealed class TopicLoadState(
        open val topicKey: String,
        open val isLoading: Boolean = false
    ) : Event() {
        data class Success(
            override val topicKey: String,
            override val isLoading: Boolean,
        ) : TopicLoadState(topicKey)

        data class Error(
            override val topicKey: String,
            val isClientError: Boolean,
            val isConnectionError: Boolean
        ) : TopicLoadState(topicKey)
    }

    object Started : Event()

    object Stopped : Event()

    object Cleared : Event()

    data class ArticleRequestContentEvent(
        val articleResult: ArticleRequestResult
    ) : Event()

    data class ArticleRequestErrorEvent(
        val articleId: String,
        val throwable: Throwable
    ) : Event()

    data class TextToSpeechEvent(
        val articleId: String,
        val textToSpeechState: RequestState
    ) : Event()

    data class ArticleDeepLinkClicked(
        val deepLinkUrl: String,
        val articleId: String
    ) : Event()

    data class ExternalDeepLinkClicked(
        val deepLinkUrl: String,
        val externalDomain: Boolean
    ) : Event()

    /**
     * error defaults to null when omitted.
     */
    data class AuthorBioRequest(
        val authorId: String,
        val error: Throwable? = null
    ) : Event()

    data class ContentJobProcessDoneEvent(
        val articleId: String,
        val isParsingError: Boolean
    ) : Event()

    data class TextSizeChangedEvent(val newExtraSize: Int) : Event()

    data class SelectedTopicsUpdated(val origin: TopicSource) : Event()

    data class LoginDialogActivityResult(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    ) : Event()

    data class SubscriptionActive(val active: Boolean) : Event()
}
