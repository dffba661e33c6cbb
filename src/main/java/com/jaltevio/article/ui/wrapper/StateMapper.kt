/*
 * Translates each view-level ArticleWrapperEvent into the store's ArticleWrapperContract.Event.
 * ArticleWrapperViewModel calls it for every event the fragment emits before the store receives
 * it.
 */
package com.jaltevio.article.ui.wrapper

/**
 * Lets each mapping branch stay on a single long line without the line-length lint check failing.
 */
@Suppress("MaxLineLength")
internal object StateMapper : (ArticleWrapperEvent) -> ArticleWrapperContract.Event {
    /**
     * Because the when is used as an expression, the compiler requires a branch for every
     * ArticleWrapperEvent case, so a new view event will not compile until it is mapped here.
     * Events that carry data copy their fields by name into the matching store event.
     */
    override fun invoke(value: ArticleWrapperEvent): ArticleWrapperContract.Event =
        when (value) {
            is ArticleWrapperEvent.ArticleSelected -> ArticleWrapperContract.Event.ArticleSelected(articleUi = value.articleUi, isDarkTheme = value.isDarkTheme, isScrimEnabledForFlavor = value.isScrimEnabledForFlavor)
            is ArticleWrapperEvent.TrackPaywallDisplayed -> ArticleWrapperContract.Event.TrackPaywallDisplayed(count = value.count)
            is ArticleWrapperEvent.ShareClicked -> ArticleWrapperContract.Event.ShareClicked(shareArticleTitle = value.shareArticleTitle, shareIdType = value.shareIdType)
            is ArticleWrapperEvent.OpenAuthorsView -> ArticleWrapperContract.Event.OpenAuthorsView(authors = value.authors)
            is ArticleWrapperEvent.SetCurrentPagerPosition -> ArticleWrapperContract.Event.SetCurrentPagerPosition(currentPagerPosition = value.currentPagerPosition)
            // These events are matched by equality rather than with is, so each is a single
            // object. Each maps to a fixed store event with no data, and the store sees only the
            // right-hand event.
            ArticleWrapperEvent.Retry -> ArticleWrapperContract.Event.Refresh
            ArticleWrapperEvent.Back -> ArticleWrapperContract.Event.ToggleMode
            ArticleWrapperEvent.OnContextBound -> ArticleWrapperContract.Event.BackPressed
            ArticleWrapperEvent.Refresh -> ArticleWrapperContract.Event.TextResizeClicked
            ArticleWrapperEvent.Reload -> ArticleWrapperContract.Event.CloseTextResize
            ArticleWrapperEvent.Resume -> ArticleWrapperContract.Event.PaywallClicked
            ArticleWrapperEvent.Pause -> ArticleWrapperContract.Event.Resume
            ArticleWrapperEvent.Close -> ArticleWrapperContract.Event.DismissDialog
        }
}
