/*
 * Shows one feed item, a tag and its articles, as a card. The card has a header with the tag name,
 * a "more" button and presenter-supplied colors, plus a nested RecyclerView whose articles the
 * presenter binds. bind stores the item, gives the articles to the presenter, restyles the header
 * and then hands the list, span count and payloads to the presenter. Each click flow maps a
 * presenter or button event to a feed item, using the stored tag, key and articles. Subclasses
 * choose the span count.
 */
package teaser.adapter.holder

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Tag
import app.coroutines.throttleFirst
import app.feed.item.FeedItem
import app.feed.item.FeedItem2
import app.feed.item.FeedItem.ArticleBookmark
import app.feed.item.FeedItem.ArticleComment
import app.feed.item.FeedItem.ArticleTag
import app.feed.item.FeedItem.ArticleTeaser
import app.feed.item.FeedItem.ReadMoreItem
import app.feed.item.TeaserHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import teaser.presenter.TeaserPresenter
import teaser.R
import ui.clicks

abstract class TeaserPopularTagsViewHolder(view: View, private val presenter: TeaserPresenter) :
    BaseAdViewHolder(view) {

    private val tagsContainer: ConstraintLayout = itemView.findViewById(R.id.clPopularTags)
    private val tagsCard: MaterialCardView = itemView.findViewById(R.id.mcvPopularTags)
    private val tagNameText: AppCompatTextView = itemView.findViewById(R.id.tvPopularTagsName)
    private val moreButton: MaterialButton = itemView.findViewById(R.id.btnMore)
    private val tagsRecycler: RecyclerView = itemView.findViewById(R.id.rvPopularTags)

    /**
     * These are set only by bindState. Header code and the click mappers read them, so a click
     * that arrives before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var tagTopicKey: String
    lateinit var tag: Tag
    lateinit var articles: List<ArticleUi>

    /**
     * Store the item's tag topic key, tag and articles
     */
    private fun bindState(item: FeedItem2.PopularTags) {
        tagTopicKey = item.tagTopicKey
        tag = item.tag
        articles = item.articles
    }

    private fun refreshHeader() {
        bindBackground()
        bindTagName(tag.name)
        bindMoreButton(tag.name)
    }

    private fun bindMoreButton(tagName: String) {
        // The localized format string gets the tag name as its single argument.
        moreButton.text = String.format(
            itemView.context.resources.getString(R.string.more_articles_text), tagName
        )
        // The same presenter color styles both the label and the icon tint, so they always match.
        moreButton.setTextColor(presenter.textColor())
        moreButton.iconTint = ColorStateList.valueOf(presenter.textColor())
    }

    override fun bind(item: TeaserHelper, index: Int, payloads: List<Any>) {
        // The cast throws ClassCastException if this holder is bound to any item other than
        // FeedItem2.PopularTags.
        bindState(item as FeedItem2.PopularTags)

        // The presenter gets the new article list before the header is restyled and the nested
        // list is bound.
        presenter.updateArticles(articles)
        refreshHeader()

        (tagsRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The payloads pass through unchanged, so the presenter decides how to handle partial
        // updates.
        presenter.bindArticles(tagsRecycler, articles, getSpanCount(), payloads)
    }

    fun getTeaserClicks(): Flow<ArticleTeaser> {
        // it.index picks from the list stored by the latest bind. bindingAdapterPosition is read
        // when the event is mapped, not when the flow is created.
        return presenter.clickEvents().teaserClicks().throttleFirst(1000L).map {
            ArticleTeaser(it.view, bindingAdapterPosition, articles[it.index])
        }
    }

    fun getMoreArticlesClick(): Flow<ReadMoreItem> {
        return moreButton.clicks()
            .throttleFirst(1000L)
            .map {
                // This passes the whole itemView rather than the clicked button.
                ReadMoreItem(itemView, bindingAdapterPosition, tagTopicKey, tag)
            }
    }

    fun getTagClicks(): Flow<ArticleTag> {
        return presenter.clickEvents().tagClicks().throttleFirst(1000L).map {
            ArticleTag(it.view, bindingAdapterPosition, tagTopicKey, articles[it.index])
        }
    }

    fun getCommentsClicks(): Flow<ArticleComment> {
        return presenter.clickEvents().commentsClicks().throttleFirst(1000L).map {
            ArticleComment(it.view, bindingAdapterPosition, articles[it.index])
        }
    }

    fun getBookmarkClicks(): Flow<ArticleBookmark> {
        return presenter.clickEvents().bookmarkClicks().throttleFirst(1000L).map {
            // The bookmark event also carries the article's index in the nested list.
            ArticleBookmark(it.view, bindingAdapterPosition, articles[it.index], it.index)
        }
    }

    /**
     * This is open, so subclasses can change how the tag name is shown.
     */
    open fun bindTagName(tagName: String) {
        tagNameText.text = tagName
        tagNameText.setTextColor(presenter.textColor())
    }

    private fun bindBackground() {
        tagsContainer.setBackgroundColor(presenter.backgroundColor())
    }

    abstract fun getSpanCount(): Int

    fun attachAdapter(lifecycleOwner: LifecycleOwner) {
        // The adapter is set, and the owner recorded, only when the owner changes. A second call
        // with the same owner does nothing.
        if (presenter.adapter().lifecycleOwner != lifecycleOwner) {
            tagsRecycler.adapter = presenter.adapter()
            presenter.adapter().lifecycleOwner = lifecycleOwner
        }
    }

    companion object
}
