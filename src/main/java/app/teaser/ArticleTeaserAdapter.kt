/*
 * Maps each digest list item to a view type, a column span in the grid and a view holder.
 * getItemViewType2 casts the item to ListItem and returns an ItemType ordinal. getSpanSize turns
 * that ordinal back into an ItemType to pick the span, and onCreateViewHolder2 uses the same
 * ordinal to build a view, a mapper and a presenter inside one holder.
 */
package app.teaser

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.article2.ItemType
import app.article2.ListItem
import app.feed.item.TeaserHelper
import app.feed.image.ImageRatioResolver
import app.welverix.ui.WelveRixTeaserHolder
import app.teaser3.TeaserMapper.DefaultTeaserMapper
import app.teaser3.TeaserPresenter
import auth.SessionManager2
import teaser.WelveRixTeaserArticleView as TeaserArticleView
import subscription.SubscriptionRepository
import teaser.TeaserViewFactory
import teaser.adapter.TeaserAdapter
import teaser.adapter.TeaserAdapterHelperDelegate
import teaser.adapter.holder.BaseAdViewHolder

class ArticleTeaserAdapter(
	teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate,
	imageRatioResolver: ImageRatioResolver,
	emptyPlaceHolder: Drawable,
	isTapTagEnabled: Boolean,
	loginRepository: SessionManager2?,
	subscriptionRepository: SubscriptionRepository
) : TeaserAdapter(
	teaserAdapterHelperDelegate,
	imageRatioResolver,
	emptyPlaceHolder,
	isTapTagEnabled,
	loginRepository,
	subscriptionRepository
) {

	/**
	 * The second article (index 1) gets the large type and every other article the regular one; an
	 * item that is not a ListItem makes the cast throw ClassCastException.
	 */
	override fun getItemViewType2(teaserItem: TeaserHelper): Int =
		when (val item = teaserItem as ListItem) {
			is ListItem.ArticleItem -> if (item.index == 1) ItemType.ARTICLE_LARGE.ordinal else ItemType.ARTICLE.ordinal
			is ListItem.FooterItem -> ItemType.FOOTER.ordinal
			is ListItem.SummaryItem -> ItemType.SUMMARY.ordinal
		}

	// An article fills one column of the digest's staggered grid.
	private val articleSpan = 1

	override fun getSpanSize(teaserItem: TeaserHelper): Int {
		val type = ItemType.fromOrdinal(getItemViewType2(teaserItem))
		// On tablets or when enabledCheck() holds, summary and footer take smallSpan and articles
		// one column; otherwise every type takes largeSpan.
		if(isTablet || enabledCheck()){
			if (type == ItemType.SUMMARY || type == ItemType.FOOTER) return smallSpan
			else return articleSpan
		} else {
			return largeSpan
		}
	}

	override fun onCreateViewHolder2(parent: ViewGroup, viewType: Int): BaseAdViewHolder {
		val context = parent.context
		val view = TeaserViewFactory.create(context, emptyPlaceHolder, isTapTagEnabled)
		// Subscription state is read once here, so a holder keeps the value it had when it was
		// created.
		val mapper = DefaultTeaserMapper(
			viewType = viewType,
			isCommentingEnabled = isTapTagEnabled,
			isBookmarksEnabled = isLandscape,
			isSubscriptionEnabled = subscriptionRepository.isSubscribed(),
			getTeaserDate = timestampFormatter,
			imageRatioResolver = imageRatioResolver
		)
		val presenter = TeaserPresenter(view as TeaserArticleView, mapper, isTapTagEnabled)
		return WelveRixTeaserHolder(view, presenter, isTablet, enabledCheck())
	}

	override fun resolveTeaserStyle(teaserItem: TeaserHelper): Int {
		// Only article items may reach this; a footer or summary item makes the cast throw.
		return getLargeStyle((teaserItem as ListItem.ArticleItem).articleUi)
	}

}
