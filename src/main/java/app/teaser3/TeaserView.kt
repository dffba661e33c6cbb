/*
 * Defines what the presenter needs from a teaser view: bind takes a complete model, while
 * updateComments changes only the comment state afterwards. The four click properties expose user
 * actions as f_2<Unit> streams. TeaserModel groups the mapped data into header, body and footer
 * parts, plus the read flag.
 */
package app.teaser3

import kotlinx.coroutines.flow.f_2
import app.feed.item.TeaserState

interface TeaserView {
    fun bind(model: TeaserModel)
    fun updateComments(commentable: Boolean, commentCount: Int)

    val tagClicks: f_2<Unit>
    val bookmarkClicks: f_2<Unit>
    val commentsClicks: f_2<Unit>
    val selectToRemoveClicks: f_2<Unit>

    class TeaserModel(
        val top: TeaserHeader,
        val body: TeaserBody,
        val bottom: TeaserFooter,
        val isRead: Boolean,
    ) {

        // imageUrl can be empty when no image ratio could be resolved, and authorImageUrl is null
        // unless the article has exactly one author.
        class TeaserHeader(
            val imageUrl: String,
            val authorImageUrl: String?,
            val flag: String,
            val isLiveArticle: Boolean,
            val leadMediaType: TeaserState,
            val isOpinion: Boolean,
            val isBreaking: Boolean,
            val isExclusive: Boolean,
            val shouldRenderLogo: Boolean,
            val isSelectionModeEnabled: Boolean,
            val isSelectedToRemove: Boolean,
            val subscriptionRequired: Boolean,
            val subscriptionActive: Boolean,
        )

        class TeaserBody(
            val headline: String,
            val leadText: String?,
            val tag: TeaserTag,
            val megaphone: String?,
            val articleStyle: String?,
            val teaserStyle: String?,
        ) {
            /**
             * The mapper uses id -1 with the name "News" when the article has no tags.
             */
            class TeaserTag(
                val id: Int,
                val name: String,
            )
        }

        // commentCount is -1 whenever commentsEnabled is false, so views should check the flag
        // before showing the number.
        class TeaserFooter(
            val timestamp: String,
            val commentsEnabled: Boolean,
            val commentCount: Int,
            val bookmarksEnabled: Boolean,
            val bookmarked: Boolean,
        )
    }
}
