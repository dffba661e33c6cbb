/*
 * Describes the one-off actions the article wrapper screen is told to perform: leaving or going
 * back, showing errors and loading, opening or closing the paywall, toggling scrim, comments and
 * bookmarks, following internal or external links, sharing through a prepared Intent, and opening
 * the login dialog with its origin.
 */
package com.jaltevio.article.ui.wrapper

import android.content.Intent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import errors.ArticleError

sealed class ArticleWrapperEffect {
    object Finish : ArticleWrapperEffect()
    data class ShowError(val error: ArticleError) : ArticleWrapperEffect()
    object ShowLoading : ArticleWrapperEffect()
    object HideLoading : ArticleWrapperEffect()
    object ClosePaywall : ArticleWrapperEffect()
    data class EnableScrim(val enable: Boolean) : ArticleWrapperEffect()
    data class EnableComments(val enable: Boolean) : ArticleWrapperEffect()
    data class EnableBookmarks(val enable: Boolean) : ArticleWrapperEffect()
    object ShowPaywall : ArticleWrapperEffect()
    object Dismiss : ArticleWrapperEffect()
    data class OpenInternalLink(val articleUi: ArticleUi) : ArticleWrapperEffect()
    /**
     * Carries only a URL string, unlike OpenInternalLink, which passes the full ArticleUi.
     */
    data class OpenExternalLink(val deepLinkUrl: String) : ArticleWrapperEffect()
    object NavigateBack : ArticleWrapperEffect()
    data class ShareArticle(val intent: Intent) : ArticleWrapperEffect()
    data class OpenLoginDialog(val origin: SsoEventOrigin) : ArticleWrapperEffect()
}
