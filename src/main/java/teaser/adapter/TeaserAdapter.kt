/*
 * Maps feed items to grid view types, builds the matching teaser view and holder for each type,
 * and sizes each item's span in the grid. View types are TeaserStyle ordinals: getItemViewType2
 * produces them, refining article styles through resolveTeaserStyle, and onCreateViewHolder2 and
 * getSpanSize turn them back into a style with styleForOrdinal. Spans, column counts, device flags
 * and the timestamp formatter come from the TeaserAdapterHelperDelegate through class delegation,
 * so the adapter holds no layout state of its own.
 */
package teaser.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import app.feed.item.FeedItem2
import app.feed.item.TeaserHelper
import app.feed.item.TeaserStyle
import app.teaser2.TeaserArticleView
import app.teaser2.TeaserViewFactory
import app.teaser3.TeaserMapper
import auth.SessionManager2
import com.jaltevio.domain.model.ArticleUi
import subscription.SubscriptionRepository
import teaser.adapter.holder.AdLayoutViewHolder
import teaser.adapter.holder.BaseAdViewHolder
import teaser.adapter.holder.PuzzleTeaserHolder
import teaser.adapter.holder.TeaserArticleViewHolder
import app.feed.image.ImageRatioResolver
import teaser.presenter.TeaserPresenter
import teaser2.PuzzleTeaserViewFactory
import teaser2.TeaserModelMapper
import teaser2.TeaserView2

/**
 *  Basic teaser adapter
 */
open class TeaserAdapter(
    teaserAdapterHelperDelegate: TeaserAdapterHelperDelegate,
    protected val imageRatioResolver: ImageRatioResolver,
    protected val emptyPlaceHolder: Drawable,
    isTapTagEnabled: Boolean,
    private val loginRepository: SessionManager2?,
    protected val subscriptionRepository: SubscriptionRepository,
) : TeaserAdapterContract, TeaserAdapterHelperDelegate by teaserAdapterHelperDelegate {
    /**
     * A row uses columnCount spans, while maxColumnCount is reported separately as the total.
     */
    override fun getSpanCount(): Int = columnCount

    override fun getTotalSpanCount(): Int = maxColumnCount

    /**
     * Kept from the constructor argument. The view factories below use this value, whereas a bare
     * isTapTagEnabled inside methods resolves to the delegate's property.
     */
    protected val tapTagEnabled: Boolean = isTapTagEnabled
    
    /**
     * Only the ten teaser styles listed get a view here. NEWS_DIGEST, POPULAR_TAGS, MPU_ADVERT,
     * ADVERT_PLACEHOLDER and EMPTY_SPACE reach the else branch and throw IllegalArgumentException.
     */
    override fun onCreateViewHolder2(parent: ViewGroup, viewType: Int): BaseAdViewHolder {
        val style = TeaserStyle.styleForOrdinal(viewType)

        val teaserView = when (style) {
            TeaserStyle.TEASER_TYPE_LARGE -> TeaserViewFactory.createTabletHorizontal(
                parent.context,
                emptyPlaceHolder,
                tapTagEnabled,
            )
            TeaserStyle.TEASER_TYPE_SMALL -> TeaserViewFactory.createVerticalBasic(
                parent.context, emptyPlaceHolder, tapTagEnabled
            )
            TeaserStyle.TEASER_OPINION_SMALL -> TeaserViewFactory.createVertical(
                parent.context, emptyPlaceHolder, tapTagEnabled
            )
            TeaserStyle.TEASER_OPINION_LARGE -> TeaserViewFactory.createTablet(
                parent.context, emptyPlaceHolder, tapTagEnabled,
            )
            TeaserStyle.HORIZ_TEASER_SMALL -> TeaserViewFactory.createHorizontalWithTags(
                parent.context,
                emptyPlaceHolder,
                tapTagEnabled
            )
            TeaserStyle.HORIZ_TEASER_OPINION_SMALL -> TeaserViewFactory.createHorizontal(
                parent.context,
                emptyPlaceHolder,
                tapTagEnabled
            )
            TeaserStyle.TEASER_PUZZLE_SMALL -> PuzzleTeaserViewFactory.createTextTeaser(
                parent.context, emptyPlaceHolder
            )
            TeaserStyle.TEASER_PUZZLE_LARGE -> PuzzleTeaserViewFactory.createButtonTeaser(
                parent.context, emptyPlaceHolder
            )
            TeaserStyle.TEASER_POPULAR_TAG -> TeaserViewFactory.createPopularTags(
                parent.context,
                emptyPlaceHolder,
                tapTagEnabled
            )
            TeaserStyle.TEASER_POPULAR_TAG_SMALL -> TeaserViewFactory.createVerticalWithTags(
                parent.context,
                emptyPlaceHolder,
                tapTagEnabled
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }

        // The holder is chosen by the created view's class. A TeaserArticleView gets a
        // TeaserArticleViewHolder with the app.teaser3 presenter. Any other view must be a
        // TeaserView2 and gets a PuzzleTeaserHolder with the teaser2 presenter.
        return when (teaserView) {
            is TeaserArticleView -> {
                // isSubscribed() is called once here, so a holder keeps the subscription state
                // from when it was created. The commenting and bookmark flags come from the
                // delegate's isTapTagEnabled and isLandscape.
                val mapper = TeaserMapper.DefaultTeaserMapper(
                    viewType = viewType,
                    isCommentingEnabled = isTapTagEnabled,
                    isBookmarksEnabled = isLandscape,
                    isSubscriptionEnabled = subscriptionRepository.isSubscribed(),
                    getTeaserDate = timestampFormatter,
                    imageRatioResolver =  imageRatioResolver
                )
                val presenter2 = app.teaser3.TeaserPresenter(teaserView, mapper, isTapTagEnabled)
                TeaserArticleViewHolder(
                    teaserView,
                    presenter2
                )
            }
            else -> {
                val mapper2 = TeaserModelMapper.DefaultTeaserModelMapper(
                    teaserStyle = viewType,
                    imageRatioResolver = imageRatioResolver,
                )
                val presenter3 = teaser2.TeaserPresenter(
                    teaserView as TeaserView2,
                    mapper2,
                    loginRepository,
                    subscriptionRepository,
                )
                PuzzleTeaserHolder(teaserView, presenter3)
            }
        }
    }

    /**
     * Each item must be a FeedItem2. The when covers every subtype, and only articles need their
     * stored style refined.
     */
    override fun getItemViewType2(teaserItem: TeaserHelper): Int {
        return when (teaserItem as FeedItem2) {
            is FeedItem2.WelveRix -> TeaserStyle.NEWS_DIGEST.ordinal
            is FeedItem2.Article -> resolveTeaserStyle(teaserItem)
            is FeedItem2.PopularTags -> TeaserStyle.POPULAR_TAGS.ordinal
            is FeedItem2.MpuAdvert -> TeaserStyle.MPU_ADVERT.ordinal
            is FeedItem2.Placeholder -> TeaserStyle.ADVERT_PLACEHOLDER.ordinal
            is FeedItem2.Separator -> TeaserStyle.EMPTY_SPACE.ordinal
        }
    }

    /**
     * The style is recomputed from the item rather than cached. EMPTY_SPACE always spans the full
     * row. On phones with enabledCheck() true, every other style except POPULAR_TAGS takes
     * smallSpan before the table below is consulted.
     */
    override fun getSpanSize(teaserItem: TeaserHelper): Int {
        val type = TeaserStyle.styleForOrdinal(getItemViewType2(teaserItem))
        if (type == TeaserStyle.EMPTY_SPACE) return columnCount
        if (!isTablet && enabledCheck() && type != TeaserStyle.POPULAR_TAGS) return smallSpan
        
        // The when lists every TeaserStyle constant with no else, so a new constant will not
        // compile until it gets a branch here.
        return when (type) {
            TeaserStyle.TEASER_TYPE_LARGE,
            TeaserStyle.TEASER_OPINION_LARGE,
            TeaserStyle.HORIZ_TEASER_SMALL,
            TeaserStyle.HORIZ_TEASER_OPINION_SMALL,
            TeaserStyle.TEASER_PUZZLE_LARGE,
            TeaserStyle.TEASER_POPULAR_TAG -> largeSpan
            TeaserStyle.TEASER_TYPE_SMALL ,
            TeaserStyle.TEASER_OPINION_SMALL ,
            TeaserStyle.TEASER_PUZZLE_SMALL ,
            TeaserStyle.TEASER_POPULAR_TAG_SMALL -> smallSpan
            TeaserStyle.POPULAR_TAGS -> columnCount
            TeaserStyle.NEWS_DIGEST -> if (!isTablet) largeSpan else columnCount
            TeaserStyle.MPU_ADVERT,
            TeaserStyle.ADVERT_PLACEHOLDER -> {
                // On tablets the width depends on integer division. With columnCount 6 and
                // smallSpan 2 the quotient is 3, so the ad spans 4; with columnCount 4 the
                // quotient is 2, so it takes largeSpan.
                if (isTablet) {
                    if (columnCount/smallSpan == 3) smallSpan * 2 else largeSpan
                } else {
                    if (enabledCheck()) smallSpan else largeSpan
                }
            }
            TeaserStyle.EMPTY_SPACE -> columnCount
        }
    }

    /**
     * enabledCheck() is evaluated when the holder is built, so the holder keeps that result even
     * if the check later changes.
     */
    override fun createPresenterHolder(
        parent: View,
        presenter: TeaserPresenter
    ): BaseAdViewHolder {
        return AdLayoutViewHolder(
            parent,
            presenter,
            isTablet,
            enabledCheck(),
        )
    }

    /**
     * Resolves the [TeaserStyle] to use based on the style of the item. LARGE and SMALL
     * styles can be announced as OPINION or PUZZLES.
     */
    protected open fun resolveTeaserStyle(teaserItem: TeaserHelper): Int {
        // A non-article item throws ClassCastException here; after this line teaserItem is
        // smart-cast to FeedItem2.Article.
        teaserItem as FeedItem2.Article
        // The stored style only says large, small or horizontal small, and the article's flags
        // pick the final ordinal: style TEASER_TYPE_SMALL with isOpinion true yields
        // TEASER_OPINION_SMALL. Popular-tag styles pass through unchanged, and any other stored
        // value throws.
        return when (val articleUi = teaserItem.articleUi) {
            else -> when (teaserItem.style) {
                TeaserStyle.TEASER_TYPE_LARGE.ordinal -> {
                    getLargeStyle(articleUi)
                }
                TeaserStyle.TEASER_TYPE_SMALL.ordinal -> {
                    getSmallStyle(articleUi)
                }
                TeaserStyle.HORIZ_TEASER_SMALL.ordinal -> {
                    getHorizontalSmallStyle(articleUi)
                }
                TeaserStyle.TEASER_POPULAR_TAG.ordinal -> TeaserStyle.TEASER_POPULAR_TAG.ordinal
                TeaserStyle.TEASER_POPULAR_TAG_SMALL.ordinal -> TeaserStyle.TEASER_POPULAR_TAG_SMALL.ordinal
                else -> {
                    throw IllegalArgumentException("Unknown teaser style: ${teaserItem.style}")
                }
            }
        }
    }

    /**
     * Opinion is tested before puzzle, so an article flagged as both gets the opinion style.
     */
    protected fun getLargeStyle(articleUi: ArticleUi): Int {
        return if (articleUi.isOpinion)
            TeaserStyle.TEASER_OPINION_LARGE.ordinal
        else if (articleUi.isPuzzle)
            TeaserStyle.TEASER_PUZZLE_LARGE.ordinal
        else
            TeaserStyle.TEASER_TYPE_LARGE.ordinal
    }

    private fun getSmallStyle(articleUi: ArticleUi): Int {
        return if (articleUi.isOpinion)
            TeaserStyle.TEASER_OPINION_SMALL.ordinal
        else if (articleUi.isPuzzle)
            TeaserStyle.TEASER_PUZZLE_SMALL.ordinal
        else
            TeaserStyle.TEASER_TYPE_SMALL.ordinal
    }

    /**
     * A horizontal puzzle article maps to TEASER_PUZZLE_SMALL, the same style getSmallStyle
     * returns, so it gets the text puzzle teaser view and smallSpan.
     */
    private fun getHorizontalSmallStyle(articleUi: ArticleUi): Int {
        return if (articleUi.isOpinion)
            TeaserStyle.HORIZ_TEASER_OPINION_SMALL.ordinal
        else if (articleUi.isPuzzle)
            TeaserStyle.TEASER_PUZZLE_SMALL.ordinal
        else
            TeaserStyle.HORIZ_TEASER_SMALL.ordinal
    }
}
