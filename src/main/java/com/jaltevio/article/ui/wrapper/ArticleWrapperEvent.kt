/*
 * Lists the inputs the article wrapper screen can send: lifecycle signals, navigation and reload
 * requests, pager position changes, article selection with theme and scrim flags, share and author
 * taps, and paywall display tracking.
 */
package com.jaltevio.article.ui.wrapper

import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author

sealed class ArticleWrapperEvent {
    object OnContextBound : ArticleWrapperEvent()
    object Retry : ArticleWrapperEvent()
    data class SetCurrentPagerPosition(val currentPagerPosition: Int) : ArticleWrapperEvent()
    object Back : ArticleWrapperEvent()
    object Refresh : ArticleWrapperEvent()
    object Reload : ArticleWrapperEvent()
    object Close : ArticleWrapperEvent()
    data class ArticleSelected(val articleUi: ArticleUi, val isDarkTheme: Boolean, val isScrimEnabledForFlavor: Boolean) : ArticleWrapperEvent()
    data class ShareClicked(val shareArticleTitle: String, val shareIdType: String) : ArticleWrapperEvent()
    data class OpenAuthorsView(val authors: List<Author>) : ArticleWrapperEvent()
    object Pause : ArticleWrapperEvent()
    object Resume : ArticleWrapperEvent()
    /**
     * The count is nullable, so a paywall display can be reported without any count.
     */
    data class TrackPaywallDisplayed(val count: Long?) : ArticleWrapperEvent()
}
