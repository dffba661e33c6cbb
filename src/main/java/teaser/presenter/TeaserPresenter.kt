/*
 * Drives a nested grid of teasers for a popular-tags row. bindArticles installs a grid layout
 * manager on first use, then either refreshes single positions named by Int payloads or submits
 * the whole list as article feed items. ClickEvents turns the adapter's four click flows into
 * Click values. The color accessors resolve theme colors through the context.
 */
package teaser.presenter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.FeedItem2
import app.feed.item.TeaserClickEvent
import app.resource.ids.ColorResources
import com.jaltevio.domain.model.ArticleUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import teaser.adapter.TeaserListAdapter

/**
 * Presents the articles of a popular tags row in a nested teaser list.
 */
class TeaserPresenter(
    private val context: Context,
    private val adapter: TeaserListAdapter,
    private val spanCount: Int,
    private val totalSpanCount: Int,
) {
    /**
     * Carries the clicked view and its adapter position, copied from the adapter's click event.
     */
    class Click(val view: View, val index: Int)

    inner class ClickEvents {
        fun teaserClicks(): Flow<Click> = adapter.getPrimaryClicksFlow().toClicks()
        fun commentsClicks(): Flow<Click> = adapter.getSecondaryClicksFlow().toClicks()
        fun bookmarkClicks(): Flow<Click> = adapter.getTertiaryClicksFlow().toClicks()
        fun tagClicks(): Flow<Click> = adapter.getQuaternaryClicksFlow().toClicks()
        private fun Flow<TeaserClickEvent>.toClicks() = map { Click(it.view, it.position) }
    }

    private var articles: List<ArticleUi> = emptyList()

    fun adapter(): TeaserListAdapter = adapter

    fun clickEvents() = ClickEvents()

    fun textColor(): Int = ContextCompat.getColor(context, ColorResources.colorOnPrimary)

    fun backgroundColor(): Int = ContextCompat.getColor(context, ColorResources.colorPrimary)

    fun updateArticles(articles: List<ArticleUi>) {
        this.articles = articles
    }

    /**
     * [style] is the teaser style ordinal of the nested rows; an Int payload is the index of the
     * one article to rebind.
     */
    fun bindArticles(recyclerView: RecyclerView, articles: List<ArticleUi>, style: Int, payloads: List<Any>) {
        // The manager is created only once per recycler view, so later binds keep the first span
        // settings even if a different presenter binds it.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(context, totalSpanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Each item takes the span count the adapter asks for, capped at spanCount.
                    // With totalSpanCount 4 and spanCount 2, an item asking for 4 spans gets 2, so
                    // two items share a row.
                    override fun getSpanSize(position: Int): Int =
                        adapter.getSpanSize(adapter.getTeaserItem(position)).coerceAtMost(spanCount)
                }
            }
        }
        // Only Int payloads count and any other payload type is ignored; with no Int payload the
        // full list is submitted.
        val changed = payloads.filterIsInstance<Int>()
        if (changed.isNotEmpty()) {
            // Returning here skips submitList, so a partial rebind never replaces the list even if
            // the articles argument changed.
            changed.forEach { adapter.notifyItemChanged(it) }
            return
        }
        // Every item gets the given style and an inactive subscription flag.
        adapter.submitList(articles.map { FeedItem2.Article(articleUi = it, style = style, isSubscriptionActive = false) })
    }
}
