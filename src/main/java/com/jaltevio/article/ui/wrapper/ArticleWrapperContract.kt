/*
 * Defines the typed contract for an article screen built on the Mvi interface. Inputs arrive as
 * Event values, the screen's snapshot is one immutable State, and one-off outputs are Effect
 * values. The nested types fill Mvi's three type parameters, so any implementation works against
 * exactly these cases.
 */
package com.jaltevio.article.ui.wrapper

import app.ads.AdContainer
import android.content.Intent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Topic
import com.jaltevio.domain.model.auth.SsoEventOrigin
import mvi.Mvi
import errors.ArticleError

interface ArticleWrapperContract :
    Mvi<ArticleWrapperContract.Event, ArticleWrapperContract.State, ArticleWrapperContract.Effect> {

    /**
     * topicKey, topicName, currentPagerPosition, isShowingTextResizeDialog and displayMode have no
     * defaults, so every construction must supply them. A fresh State has isLoading true and
     * articles and articleUi null, so it reads as loading with nothing yet to show. All fields are
     * val, so a change means building a new State, for example with copy.
     */
    data class State(
        val articleId: String? = null,
        val topicKey: String,
        val topicName: String,
        val currentPagerPosition: Int,
        val articles: List<ArticleUi>? = null,
        val isShowingTextResizeDialog: Boolean,
        val isLoading: Boolean = true,
        val articleUi: ArticleUi? = null,
        val currentTopic: Topic? = null,
        val displayMode: DisplayMode
    )

    /**
     * Because Event is sealed, a when over it can be exhaustive without an else branch. Adding a
     * subclass then forces every such when to handle the new case.
     */
    sealed class Event {
        object Refresh : Event()
        object BackPressed : Event()
        data class SetCurrentPagerPosition(
            val currentPagerPosition: Int
        ) : Event()

        data class ArticleSelected(
            val articleUi: ArticleUi,
            val isDarkTheme: Boolean,
            val isScrimEnabledForFlavor: Boolean
        ) : Event()

        object ToggleMode : Event()
        object TextResizeClicked : Event()
        object CloseTextResize : Event()
        object DismissDialog : Event()
        data class ShareClicked(
            val shareArticleTitle: String,
            val shareIdType: String
        ) : Event()

        data class ExternalDeepLinkClicked(
            val deepLinkUrl: String,
            val externalDomain: Boolean
        ) : Event()

        data class OpenAuthorsView(
            val authors: List<Author>
        ) : Event()

        object PaywallClicked: Event()
        /**
         * count is nullable, so handlers must accept an event that carries no count.
         */
        data class TrackPaywallDisplayed(val count: Long?): Event()
        object Resume : Event()
    }

    /**
     * These outcomes are not fields of State, so they travel as separate values rather than as
     * part of the stored snapshot.
     */
    sealed class Effect {
        object ShowLoading : Effect()
        object HideLoading : Effect()
        object ShowLoadingDialog : Effect()
        object Bookmarked : Effect()
        object Unbookmarked : Effect()
        data class ShowError(val error: ArticleError) : Effect()
        object Dismiss : Effect()
        data class OpenComments(
            val articleUi: ArticleUi
        ) : Effect()

        data class OpenInternalLink(
            val articleUi: ArticleUi
        ) : Effect()

        object OpenTextResize : Effect()
        object Finish : Effect()
        data class EnableComments(val enable: Boolean) : Effect()
        data class EnableBookmarks(val enable: Boolean) : Effect()
        data class OpenLoginDialog(val origin: SsoEventOrigin) : Effect()
        data class ShowLeaderboardAd(val adView: AdContainer, val adPosition: String) : Effect()
        object OpenSearch : Effect()
        object ScrollToComments : Effect()
        object ShowSettings : Effect()
        object NavigateToHome : Effect()
        object ClosePaywall : Effect()
        data class EnableScrim(val enable: Boolean) : Effect()
        data class OpenExternalLink(val deepLinkUrl: String) : Effect()
        /**
         * Carries a ready-built Android Intent, so the receiver only has to start it from a
         * Context.
         */
        data class ShareArticle(val intent: Intent) : Effect()
    }

    /**
     * State.displayMode has no default, so each State must name one of these two values.
     */
    enum class DisplayMode {
        PAGER,
        SINGLE
    }
}
