/*
 * Binds article teaser rows of a list and turns their clicks into flows of ArticleListItem events.
 * bindItem hands a FeedItem2.Article to the presenter for a full bind, or, when payloads are
 * present, only updates the comment count from a Bundle. Each click flow wraps a view click source
 * passed through throttleFirst and emits one event per click, carrying the row's itemView and the
 * bindingAdapterPosition read at that moment. The presenter is refreshed each time the row's view
 * is attached to a window.
 */
package teaser.adapter.holder

import android.os.Bundle
import android.view.View
import app.coroutines.throttleFirst
import app.feed.item.ArticleListItem
import app.feed.item.FeedItem
import app.feed.item.FeedItem2
import app.feed.item.TeaserHelper
import app.teaser3.TeaserPresenter
import app.teaser3.TeaserView
import app.view.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal open class TeaserArticleViewHolder(
    view: View,
    open val presenter: TeaserPresenter
) : BaseAdViewHolder(view) {

    /**
     * Maps each Unit click to a BookmarkItem. The position is read when the click arrives, not
     * when the flow is built, so it follows the holder when it is rebound to another row.
     */
    private class BookmarkClicksFlow(
        private val flow: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<ArticleListItem.BookmarkItem> {
        override suspend fun collect(collector: FlowCollector<ArticleListItem.BookmarkItem>) =
            flow.collect {
                collector.emit(
                    ArticleListItem.BookmarkItem(
                        view = holder.itemView,
                        position = holder.bindingAdapterPosition
                    )
                )
            }
    }

    private class CommentsClicksFlow(
        private val flow: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<ArticleListItem.CommentItem> {
        override suspend fun collect(collector: FlowCollector<ArticleListItem.CommentItem>) =
            flow.collect {
                collector.emit(
                    ArticleListItem.CommentItem(
                        view = holder.itemView,
                        position = holder.bindingAdapterPosition
                    )
                )
            }
    }

    /**
     * Emits the same BookmarkItem type as BookmarkClicksFlow, so a collector merging both flows
     * cannot tell a select-to-remove click from a bookmark click by type alone.
     */
    private class SelectToRemoveClicksFlow(
        private val flow: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<ArticleListItem.BookmarkItem> {
        override suspend fun collect(collector: FlowCollector<ArticleListItem.BookmarkItem>) =
            flow.collect {
                collector.emit(
                    ArticleListItem.BookmarkItem(
                        view = holder.itemView,
                        position = holder.bindingAdapterPosition
                    )
                )
            }
    }

    private class TagClicksFlow(
        private val flow: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<ArticleListItem.TagItem> {
        override suspend fun collect(collector: FlowCollector<ArticleListItem.TagItem>) =
            flow.collect {
                collector.emit(
                    ArticleListItem.TagItem(
                        view = holder.itemView,
                        position = holder.bindingAdapterPosition
                    )
                )
            }
    }

    private class TeaserClicksFlow(
        private val flow: Flow<Unit>,
        private val holder: TeaserArticleViewHolder
    ) : Flow<ArticleListItem.TeaserItem> {
        override suspend fun collect(collector: FlowCollector<ArticleListItem.TeaserItem>) =
            flow.collect {
                collector.emit(
                    ArticleListItem.TeaserItem(
                        view = holder.itemView,
                        position = holder.bindingAdapterPosition
                    )
                )
            }
    }

    /**
     * Casts on every access, so the view passed to the constructor must be a TeaserView or each
     * use throws ClassCastException.
     */
    protected val articleView: TeaserView
        get() = itemView as TeaserView

    init {
        // The listener is registered once per holder, so refresh runs on every attach for the
        // whole life of the view.
        addAttachListener(view)
    }

    private fun bindPayloads(item: TeaserHelper, payloads: List<Any>) {
        // Only the first payload is read, and it must be a Bundle or the cast throws; a Bundle
        // without payload_comments_count changes nothing.
        val payload = payloads.first() as Bundle
        if (payload.containsKey("payload_comments_count")) {
            val commentCount = payload.getInt("payload_comments_count")
            // The item must be a FeedItem2.Article here, or the cast throws.
            val isCommentable = presenter.isCommentable((item as FeedItem2.Article).articleUi)
            articleView.updateComments(isCommentable, commentCount)
        }
    }

    override fun bind(item: TeaserHelper, position: Int, payloads: List<Any>) {
        bindItem(item, payloads)
    }

    open fun bindItem(item: TeaserHelper, payloads: List<Any>) {
        // A non-empty payload list means a partial update, and the full presenter bind is skipped.
        if (payloads.isNotEmpty()) {
            bindPayloads(item, payloads)
            return
        }
        // Smart-cast for the lines below; any other TeaserHelper throws here.
        item as FeedItem2.Article
        presenter.bind(
            articleUi = item.articleUi,
            shouldRenderLogo = item.shouldRenderLogo,
            isSelectionModeEnabled = item.isSelectionModeEnabled,
            isSubscriptionActive = item.isSubscriptionActive
        )
    }

    private fun addAttachListener(view: View) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Nothing is undone on detach; only attach triggers work.
            override fun onViewDetachedFromWindow(v: View) {}
            override fun onViewAttachedToWindow(v: View) {
                presenter.refresh()
            }
        })
    }

    fun bookmarkClicks(): Flow<ArticleListItem> = BookmarkClicksFlow(
        flow = articleView.bookmarkClicks.throttleFirst(THROTTLE_DURATION),
        holder = this
    )

    fun commentsClicks(): Flow<ArticleListItem> = CommentsClicksFlow(
        flow = articleView.commentsClicks.throttleFirst(THROTTLE_DURATION),
        holder = this
    )

    fun selectToRemoveClicks(): Flow<ArticleListItem> = SelectToRemoveClicksFlow(
        flow = articleView.selectToRemoveClicks.throttleFirst(THROTTLE_DURATION),
        holder = this
    )

    fun tagClicks(): Flow<ArticleListItem> = TagClicksFlow(
        flow = articleView.tagClicks.throttleFirst(THROTTLE_DURATION),
        holder = this
    )

    /**
     * Unlike the other flows, this one listens for clicks on the whole row rather than on a
     * TeaserView click source.
     */
    fun teaserClicks(): Flow<ArticleListItem> = TeaserClicksFlow(
        flow = itemView.clicks().throttleFirst(THROTTLE_DURATION),
        holder = this
    )

    companion object {
        // The window passed to throttleFirst by all five click flows.
        private const val THROTTLE_DURATION = 1000L
    }
}
