/*
 * Binds an article to TeaserView through TeaserMapper and keeps the last bound article, so refresh
 * can push the comment state again without rebuilding the whole model.
 */
package app.teaser3

import com.jaltevio.domain.model.ArticleUi

class TeaserPresenter(private val view: TeaserView, private val articleModelMapper: TeaserMapper, private val isCommentingEnabled: Boolean) {
    /**
     * Null until the first bind; refresh does nothing before then.
     */
    private var currentArticle: ArticleUi? = null

    fun bind(articleUi: ArticleUi, shouldRenderLogo: Boolean, isSelectionModeEnabled: Boolean, isSubscriptionActive: Boolean) {
        // Must be stored before updateCounts runs, because applyCommentCount reads it to decide
        // whether comments are allowed.
        currentArticle = articleUi

        view.bind(articleModelMapper.map(articleUi, shouldRenderLogo, isSelectionModeEnabled, isSubscriptionActive))
        updateCounts(articleUi)
    }

    fun refresh() {
        currentArticle?.let { updateCounts(it) }
    }

    private fun updateCounts(articleUi: ArticleUi) {
        applyCommentCount(articleUi.commentsCount)
    }

    private fun applyCommentCount(commentCount: Int) {
        // Writes the count back into the stored article, so a later refresh sends the same value.
        currentArticle?.commentsCount = commentCount
        view.updateComments(isCommentable(currentArticle), commentCount)
    }

    fun isCommentable(articleUi: ArticleUi?): Boolean {
        return isCommentingEnabled && articleUi?.commentsEnabled == true
    }

}
