/*
 * Declares the contract of an MVIKotlin store for one article screen. The screen sends Event
 * values in through accept and reads State, and it gets Effect values as one-shot labels for
 * navigation, dialogs, sharing, ads and paywalls. Lifecycle events sit beside user clicks and
 * completion notices for ads, text-to-speech and content parsing. hideLoading is a direct call
 * outside the event flow.
 */
package app.article4

import android.content.Intent
import android.view.View
import app.article.ContentType
import app.state2.RequestState
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.util.SubscriptionTrigger
import com.taboola.android.TBLClassicUnit
import quota.Quota

interface ArticleView : Store<ArticleView.Event, ArticleView.State, ArticleView.Effect> {

    /**
     * Objects carry no data and are compared by identity, while data classes are compared by their
     * constructor values.
     */
    sealed class Event {
        object Start : Event()
        object Stop : Event()
        data class Resume(val displayBlurredBackground: Boolean, val isWelveRixArticle: Boolean) : Event()
        data class Pause(val percentageViewed: Int, val isActivityResumed: Boolean) : Event()
        object Reload : Event()
        object Retry : Event()
        object Refresh : Event()
        object Leave : Event()

        data class YouTubeClicked(val articleLightContent: Content?) : Event()
        data class JwVideoClicked(val articleLightContent: Content?) : Event()
        data class GalleryClicked(val articleLightContent: Content?) : Event()
        data class AuthorsBlockClicked(val authors: List<Author>) : Event()
        data class ShareContentClicked(
            val shareArticleTitleString: String,
            val shareIdTypeString: String,
        ) : Event()

        data class MoreTagsClicked(val tag: Tag) : Event()
        data class SubscriptionTriggerClicked(val trigger: SubscriptionTrigger) : Event()
        /**
         * The view is a private property, so code outside this class cannot read it, yet it still
         * counts in equals, hashCode and toString.
         */
        data class LeadMediaTagClicked(private val view: View) : Event()
        data class LoadAds(
            val adapterDelegate: ArticleDetailState,
            val currentTopicAdId: String?,
        ) : Event()
        /**
         * Carries the result of a text-to-speech request back into the store for the given
         * article.
         */
        data class RefreshAfterRequestTextToSpeech(
            val articleId: String,
            val textToSpeechState: RequestState,
        ) : Event()
        data class ContentJobProcessDone(val articleId: String, val isParsingError: Boolean) : Event()
    }

    /**
     * Only articleUi and topicKey must be supplied, and every other field starts false or null.
     * contentList stays null until it is set, which is not the same as an empty list.
     */
    data class State(
        val articleUi: ArticleUi,
        val topicKey: String,
        val hasActivePaywall: Boolean = false,
        val isContentLoaded: Boolean = false,
        val contentList: List<Content>? = null,
        val isArticleLocked: Boolean = false,
        val shouldShowWebView: Boolean = false,
    )

    /**
     * Labels are delivered once to whoever is subscribed and are not kept in State, so a late
     * subscriber misses earlier ones.
     */
    sealed class Effect {
        object Dismiss : Effect()
        object Finish : Effect()
        data class DisplayBlurredBackground(val imageUrl: String) : Effect()
        data class OpenGallery(val content: Content?) : Effect()
        data class ShareArticle(val intent: Intent) : Effect()
        data class OpenTag(val topicKey: String, val activityTitle: String) : Effect()
        data class OpenVideo(
            val articleUi: ArticleUi,
            val contentType: ContentType,
            val content: Content,
        ) : Effect()

        data class OpenComments(val articleUi: ArticleUi) : Effect()
        data class AddTaboolaViewUnit(val viewUnit: TBLClassicUnit) : Effect()
        data class OnArticleSelectedNotifyActivity(val articleUi: ArticleUi) : Effect()
        data class ShowAuthorWelneLin(val articleUi: ArticleUi) : Effect()
        data class OpenAuthorProfileView(val authors: List<Author>) : Effect()
        data class OpenSubscriptionDialog(val trigger: SubscriptionTrigger) : Effect()
        data class RequestTextToSpeech(val articleId: String, val articleTitle: String) : Effect()
        data class RefreshWhenTextToSpeechEvent(val articleId: String, val state: RequestState) : Effect()
        /**
         * count is nullable, so the paywall can be shown with or without a number.
         */
        data class ShowPaywall(val state: Quota, val count: Long?) : Effect()
    }

    /**
     * Sits on the store interface itself, so callers invoke it directly instead of sending an
     * Event.
     */
    fun hideLoading()
}
