package app.article4

import android.view.View
import app.state2.RequestState
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.util.SubscriptionTrigger

/**
 * Every screen action and lifecycle change for an article is one subtype here, so a handler using
 * when can be exhaustive.
 */
sealed class ArticleEvent {
    data class Resume(
        val displayBlurredBackground: Boolean,
        val isWelveRixArticle: Boolean,
    ) : ArticleEvent()

    /**
     * Pause carries how far the reader got as a percentage, and whether the activity is still
     * resumed, so a pause can be told apart from leaving.
     */
    data class Pause(val percentage: Int, val isActivityResumed: Boolean) : ArticleEvent()
    object ClearEvent : ArticleEvent()
    data class LoadAds(
        val adapterDelegate: ArticleDetailState,
        val currentTopicAdId: String?,
    ) : ArticleEvent()

    object ResetEvent : ArticleEvent()
    object ReloadEvent : ArticleEvent()
    data class LeadMediaTagClicked(val view: View) : ArticleEvent()
    data class MoreTagsClicked(val tag: Tag) : ArticleEvent()
    /**
     * Content may be null for the three media clicks; handlers must cope with no article content.
     */
    data class YouTubeClicked(val articleLightContent: Content?) : ArticleEvent()
    data class JwVideoClicked(val articleLightContent: Content?) : ArticleEvent()
    data class GalleryClicked(val articleLightContent: Content?) : ArticleEvent()
    object DismissEvent : ArticleEvent()
    data class AuthorsBlockClicked(val authors: List<Author>) : ArticleEvent()
    data class ShareContentClicked(
        val shareArticleTitleString: String,
        val shareIdTypeString: String,
    ) : ArticleEvent()

    data class SubscriptionTriggerClicked(val trigger: SubscriptionTrigger) : ArticleEvent()
    object RetryEvent : ArticleEvent()
    /**
     * Identifies which article the text-to-speech state applies to.
     */
    data class RefreshWhenRequestTextToSpeechEvent(
        val articleId: String,
        val textToSpeechState: RequestState
    ) : ArticleEvent()

    object CloseEvent : ArticleEvent()
}
