/*
 * Models the events passed to article-screen handling as a sealed hierarchy. Events with no data
 * are singleton objects, and events with a payload are data classes carrying flags, a view, tags,
 * authors, content or share strings. Because the class is sealed, a `when` over it can be
 * exhaustive, so adding a subtype forces every exhaustive `when` to handle it.
 */
package app.article4

import android.view.View
import app.state2.RequestState
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.util.SubscriptionTrigger

sealed class ArticleEvent {
    /**
     * As a data class, two resume events with the same two flags are equal and have the same hash.
     */
    data class ResumeEvent(
        val displayBlurredBackground: Boolean,
        val isWelveRixArticle: Boolean,
    ) : ArticleEvent()

    /**
     * The percentage is a plain Int with no range check here, so any value, including a negative
     * one, can be sent.
     */
    data class PauseEvent(val percentage: Int, val isActivityResumed: Boolean) : ArticleEvent()
    object ClearEvent : ArticleEvent()
    data class LoadAdsEvent(
        val adapterDelegate: ArticleDetailState,
        val currentTopicAdId: String?,
    ) : ArticleEvent()

    object ResetEvent : ArticleEvent()
    object ReloadEvent : ArticleEvent()
    data class LeadMediaTagClickedEvent(val view: View) : ArticleEvent()
    data class MoreTagsClickedEvent(val tag: Tag) : ArticleEvent()
    /**
     * The content is nullable in this event and in the two that follow, so receivers must handle a
     * click that has no content attached.
     */
    data class YouTubeClickedEvent(val articleLightContent: Content?) : ArticleEvent()
    data class JwVideoClickedEvent(val articleLightContent: Content?) : ArticleEvent()
    data class GalleryClickedEvent(val articleLightContent: Content?) : ArticleEvent()
    object DismissEvent : ArticleEvent()
    data class AuthorsBlockClickedEvent(val authors: List<Author>) : ArticleEvent()
    data class ShareContentClickedEvent(
        val shareArticleTitleString: String,
        val shareIdTypeString: String,
    ) : ArticleEvent()

    data class SubscriptionTriggerClickedEvent(val trigger: SubscriptionTrigger) : ArticleEvent()
    object RetryEvent : ArticleEvent()
    data class RefreshTextToSpeechEvent(
        val articleId: String,
        val textToSpeechState: RequestState
    ) : ArticleEvent()

    object CloseEvent : ArticleEvent()
}
