/*
 * Navigation events that the bootstrapper sends to pick the pager or single-article layout.
 */
package com.jaltevio.article.ui.wrapper

sealed class ArticleWrapperNavigationEvent {
    object ShowPagerEvent : ArticleWrapperNavigationEvent()
    object ShowSingleEvent : ArticleWrapperNavigationEvent()
}
