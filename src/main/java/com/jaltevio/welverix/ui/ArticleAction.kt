/*
 * Sealed set of user actions on an article list: most carry the list position, bookmark also
 * carries the ArticleUi, and Refresh carries nothing.
 */
package com.jaltevio.welverix.ui

import com.jaltevio.domain.model.ArticleUi

sealed class ArticleAction {
    data class ArticleClicked(val position: Int) : ArticleAction()
    data class CommentClicked(val position: Int) : ArticleAction()
    data class TagClicked(val position: Int) : ArticleAction()
    data class NotifyMeClicked(val position: Int) : ArticleAction()
    data class BookmarkClicked(val articleUi: ArticleUi, val position: Int) : ArticleAction()
    object Refresh : ArticleAction()
}
