/*
 * Feeds an article's content list, held in an ArticleFeedBuilder, into a RecyclerView by turning
 * each item into a view type and a matching ArticleViewHolder. getItemViewType first maps item
 * classes such as the lead, adverts, loading, Taboola and spacers to fixed types, and falls back
 * to the item's type string only when that mapping gives -1. onCreateViewHolder builds one holder
 * per type, and onBindViewHolder passes each holder the shared click relay, ad config, article and
 * item. A single publisher-ad container is inflated once in init and moved into whichever
 * PublisherAdHolder is being bound. Callers add Taboola units, insert MPU, extra-MPU and banner
 * slots, replace contents, or drop the builder with clear(), after which the adapter reports no
 * items.
 */
package article.adapter

import app.ads.melsadex.MelsadexAdSlot
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.article.ContentType
import app.article.holder.ArticleActionHolder
import app.article.holder.ArticleContentViewHolder
import app.article.holder.ArticleCoverHolder
import app.article.holder.ArticleFactboxViewHolder
import app.article.holder.ArticleViewHolder
import app.article.holder.ArticleWebContentHolder
import app.article.holder.ArticleWebEmbeddedContentHolder
import app.article.holder.CommentCountViewHolder
import app.article.holder.LeadImageCreditViewHolder
import app.article.holder.LeadMediaHolder
import app.article.holder.MoreTagsHolder
import app.article.holder.OverflowingContentViewHolder
import app.article.holder.ParagraphHolder
import app.article.holder.PaywallContentHolder
import app.article.holder.PlaceholderViewHolder
import app.article.holder.PublisherAdHolder
import app.article.holder.ShareHolder
import app.article.holder.SpacerHolder
import app.article.holder.SpacerViewHolder
import app.article.holder.SubscriptionAdHolder
import app.article.holder.SubscriptionViewHolder
import app.article.holder.TaboolaViewHolder
import app.article.holder.TextToSpeechHolder
import app.article.holder.TwitterHolder
import app.article.holder.UnknownContentHolder
import app.article.holder.YoutubeVideoHolder
import app.article.databinding.ArticleWebviewDetailBinding
import app.colorway.theme.ColorwayTheme
import app.colorway.theme.DefaultColorwayTheme
import app.config.FlavorConfig
import app.inject.OverFlowingContentView
import advert.R as AdvertR
import article.R
import article.feed.ArticleFeedBuilder
import article.comments.CommentCountView
import article.cover.ArticleCoverView
import injection.AppComponent
import app.article4.ArticleEvent
import app.ads2.AdSlotBinder
import articletags.MoreTagsView
import subscription.SubscriptionRepository
import com.jaltevio.article.fragment.adapter.content.ArticleContentBannerAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentExtraMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentMpuAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleContentMelsadexAdvert
import com.jaltevio.article.fragment.adapter.content.ArticleLeadContent
import com.jaltevio.article.fragment.adapter.content.ArticleWebContent
import com.jaltevio.article.fragment.adapter.content.BottomSpacingContent
import com.jaltevio.article.fragment.adapter.content.CommentCountContent
import com.jaltevio.article.fragment.adapter.content.ImageCreditContent
import com.jaltevio.article.fragment.adapter.content.LastParagraphSpacingContent
import com.jaltevio.article.fragment.adapter.content.LoadingContent
import com.jaltevio.article.fragment.adapter.content.MoreTagsContent
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.article.fragment.adapter.content.TaboolaFeedItemContent
import com.jaltevio.article.fragment.adapter.content.TextToSpeechContent
import com.jaltevio.article.fragment.leadmedia.OpinionLeadMediaView
import com.jaltevio.article.fragment.leadmedia.StandardLeadMediaView
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.taboola.android.TBLClassicUnit
import dagger.hilt.android.EntryPointAccessors
import app.util4.FeatureGate
import app.analytics3.UserSession
import relay.EventRelay
import app.tweet.TweetParser
import timber.log.Timber

/**
 * Constructor values are kept for the adapter's lifetime. melsadexController is used only while
 * the adapter is being built, and context is also captured by the lazy component lookup below.
 */
class ArticleContentAdapter(
    context: Context,
    private val flavorConfig: FlavorConfig,
    private val articleUi: ArticleUi,
    melsadexController: AdSlotBinder,
    private val clicks: EventRelay<ArticleEvent>,
    private val adapterContentCache: AdConfig,
    private val twitterMapper: TweetParser,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val subscriptionRepository: SubscriptionRepository,
    private val networkChecker: FeatureGate,
    private val paywallRepository: UserSession
) : RecyclerView.Adapter<ArticleViewHolder>() {

    /**
     * Built once from articleStyle, or from an empty string when the style is null. Its theme
     * resource wraps the context of paragraph and overflow views, so those views are created under
     * that theme.
     */
    private var theme: ColorwayTheme = DefaultColorwayTheme(articleUi.articleStyle.orEmpty())

    /**
     * Nullable so that clear() can drop it. Public helpers null-check it, while RecyclerView
     * callbacks use !!; those callbacks only run for positions below getItemCount, which is 0 once
     * this is null. Every flag passed here is read once at construction. The first flag comes from
     * showAds, and premium access is sampled at this moment, so later subscription changes do not
     * reach the builder.
     */
    private var contents: ArticleFeedBuilder? = ArticleFeedBuilder(
        showAds(
            flavorConfig,
            articleUi
        ),
        melsadexController.shouldLoadAds(articleUi),
        flavorConfig.isNotificationsEnabled,
        subscriptionRepository.hasPremiumAccess(),
        !articleUi.isLiveEvent
    )

    /**
     * Resolves the Hilt entry point from the application context on first access and caches it.
     * Holders receive it through the viewModel property, so the lookup happens only when the first
     * holder that needs it is created.
     */
    private val viewModelLazy: Lazy<AppComponent> = lazy {
        val application = context.applicationContext
        EntryPointAccessors.fromApplication(
            application,
            AppComponent::class.java
        )
    }

    /**
     * One shared container for the publisher ad. It is created in init and moved into each
     * PublisherAdHolder's frame at bind time.
     */
    private val melsadexCtn: ViewGroup
    /**
     * Result of binding the ad slot to the container in init.
     */
    private val melsadexSlot: MelsadexAdSlot

    init {
        // Stable ids come from each item's id in getItemId, so those ids must be unique among
        // items for RecyclerView to match views across changes.
        setHasStableIds(true)
        // Inflated with no parent so that it can later be added to whichever holder's frame is
        // being bound.
        melsadexCtn = LayoutInflater.from(context)
            .inflate(R.layout.melsadex_container, null, false) as ViewGroup
        val subscriptionButton = melsadexCtn.findViewById<View>(R.id.btnSubscription)
        val melsadexHolder = melsadexCtn.findViewById<FrameLayout>(R.id.flMelsadex)
        // The slot is bound once, using the ad frame and subscription button found inside the
        // container. The same ad view therefore travels with the container from holder to holder.
        melsadexSlot = melsadexController.bindAdSlot(
            melsadexCtn,
            melsadexHolder,
            subscriptionButton,
            flavorConfig.isNotificationsEnabled,
            articleUi.shareUrl,
            clicks
        )
    }

    override fun getItemViewType(position: Int): Int {

        // The class-based mapping wins. The content type string is consulted only when this
        // returns -1.
        val viewType = getContentViewType(position)

        if (viewType != -1) {
            return viewType
        }

        val content = contents!!.getContentAt(position)
        val contentType = content.type

        // Branches are checked in order and the first match wins. LIVE_EVENT shares TYPE_INSTAGRAM
        // and so gets the same ArticleContentViewHolder. A video is split further by its subtype,
        // with a null subtype read as empty. For example, a VIDEO item whose subtype matches
        // neither YouTube nor JW yields -1, which onCreateViewHolder turns into the fallback
        // holder.
        return when {
            ContentType.PARAGRAPH.matchesType(contentType) -> TYPE_PARAGRAPH
            ContentType.IMAGE.matchesType(contentType) -> TYPE_IMAGE
            ContentType.PHOTO_GALLERY.matchesType(contentType) -> TYPE_PHOTO_GALLERY
            ContentType.VIDEO.matchesType(contentType) -> {
                getVideoViewType(content.subType.orEmpty())
            }
            ContentType.TWITTER.matchesType(contentType) -> TYPE_TWITTER
            ContentType.INSTAGRAM.matchesType(contentType) -> TYPE_INSTAGRAM
            ContentType.EMBEDDED.matchesType(contentType) -> TYPE_WEB_EMBEDDED_CONTENT
            ContentType.LIVE_EVENT.matchesType(contentType) -> TYPE_INSTAGRAM
            ContentType.FACTBOX.matchesType(contentType) -> FACTBOX
            ContentType.PAYWALL.matchesType(contentType) -> TYPE_PAYWALL
            else -> {
                unknownViewType("Unknown content type: $contentType")
            }
        }
    }

    /**
     * Builds an UnknownContentHolder around a centred, margined web container. It is used for
     * TYPE_UNKNOWN and for any view type that onCreateViewHolder has no branch for.
     */
    private fun createFallbackHolder(
        parent: ViewGroup,
        viewType: Int
    ): ArticleViewHolder {
        IllegalArgumentException("Unexpected viewType: $viewType")
        return UnknownContentHolder(createWebContainer(parent))
    }

    /**
     * Opinion articles get the opinion lead layout; every other article gets the standard one.
     */
    private fun getLeadViewType(): Int =
        if (articleUi.isOpinion) TYPE_OPINION_LEAD_MEDIA else TYPE_STANDARD_LEAD_MEDIA

    /**
     * Returns -1 for items that are none of the listed content classes, which tells
     * getItemViewType to classify them by type string instead.
     */
    private fun getContentViewType(position: Int): Int {
        val content = contents!!.getContentAt(position)

        return when (content) {
            is ArticleLeadContent -> {
                getLeadViewType()
            }
            is ArticleContentMpuAdvert -> TYPE_ADVERT
            is ArticleContentExtraMpuAdvert -> TYPE_EXTRAMPU_ADVERT
            is ArticleContentBannerAdvert -> TYPE_BANNER_ADVERT
            is ArticleContentMelsadexAdvert -> TYPE_MELSADEX_ADVERT
            is LoadingContent -> TYPE_LOADING
            is TaboolaFeedItemContent -> {
                TYPE_TABOOLA_FEED_ITEM
            }
            is MoreTagsContent -> {
                TYPE_MORE_TAGS
            }
            is ArticleWebContent -> {
                TYPE_WEB_CONTENT
            }
            is CommentCountContent -> {
                TYPE_COMMENT_COUNT
            }
            is ImageCreditContent -> {
                TYPE_LEAD_IMAGE_CREDIT
            }
            is LastParagraphSpacingContent -> {
                TYPE_LAST_PARAGRAPH_SPACER
            }
            is BottomSpacingContent -> {
                TYPE_SPACED_ITEM
            }
            is OverFlowingContent -> {
                TYPE_OVERFLOW
            }
            is TextToSpeechContent -> {
                TEXT_TO_SPEECH
            }
            else -> {
                -1
            }
        }
    }

    // Unknown types are not fatal; they fall back to the unknown view type.
    private fun unknownViewType(exceptionMessage: String): Int {
        // Every caller receives -1, the same value as TYPE_UNKNOWN.
        return -1
    }

    /**
     * YouTube is tested before JW, so a subtype that matched both checks would be treated as
     * YouTube.
     */
    private fun getVideoViewType(
        videoSubtype: String
    ): Int = when {
        isYoutubeVideo(videoSubtype) -> TYPE_YOUTUBE_VIDEO
        isJwVideo(videoSubtype) -> TYPE_JW_VIDEO
        else -> unknownViewType("Unknown video type: $videoSubtype")
    }

    override fun onBindViewHolder(
        holder: ArticleViewHolder,
        position: Int
    ) {
        // Before the generic bind, this holder's frame receives the shared ad container. A view
        // has only one parent, so binding a second such holder moves the ad away from the first.
        if (holder is PublisherAdHolder) {
            attachMelsadexCtn(holder.itemView as ViewGroup)
        }
        // Every holder gets the same click relay, ad config and article, plus the item at this
        // position.
        holder.bind(clicks, adapterContentCache, articleUi, contents!!.getContentAt(position))
    }

    private fun attachMelsadexCtn(target: ViewGroup) {
        // When the container already sits in this frame, nothing changes. Otherwise it is detached
        // from its previous parent first, because Android throws when adding a view that still has
        // a parent.
        if (melsadexCtn.parent === target) return
        (melsadexCtn.parent as? ViewGroup)?.removeView(melsadexCtn)
        // The container is added at full width, wrapping its height.
        target.addView(
            melsadexCtn,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun insertTaboolaItem(
        contents: ArticleFeedBuilder,
        tblUnit: TBLClassicUnit
    ): Boolean {
        // Wraps the unit with 0 as the second argument and returns whatever appendTaboolaItem
        // reports. addTaboolaUnit uses that result to decide whether to notify.
        return contents.appendTaboolaItem(
            TaboolaFeedItemContent(
                tblUnit,
                0
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ArticleViewHolder {
        // Logs the article id and view type for each holder created.
        Timber.d(
            "[%s] Created holder type=%s",
            articleUi.articleId,
            viewType
        )
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            // Any -1 from either classification path ends up here.
            TYPE_UNKNOWN -> {
                createFallbackHolder(
                    parent,
                    viewType
                )
            }
            // Standard and opinion leads share LeadMediaHolder and differ only in the view passed
            // in.
            TYPE_STANDARD_LEAD_MEDIA ->
                LeadMediaHolder(
                    createLeadVideoView(context),
                    viewModel
                )
            TYPE_OPINION_LEAD_MEDIA ->
                LeadMediaHolder(
                    createLeadImageView(context),
                    viewModel
                )
            // The paragraph view is created with the article theme wrapped around the context.
            TYPE_PARAGRAPH ->
                ParagraphHolder(
                    ParagraphContentTypeView(
                        ContextThemeWrapper(
                            context,
                            theme.getThemeRes()
                        )
                    ),
                    viewModel
                )
            // Images, galleries, JW videos and YouTube videos all start from an ArticleCoverView
            // bound to the component's ads manager. They differ only in the holder that wraps it.
            TYPE_IMAGE ->
                ShareHolder(
                    ArticleCoverView(context)
                        .also { it.bindDrawableCallback(viewModel.adsManager, it) },
                    viewModel
                )
            TYPE_PHOTO_GALLERY ->
                ArticleCoverHolder(
                    ArticleCoverView(context)
                        .also { it.bindDrawableCallback(viewModel.adsManager, it) },
                    viewModel
                )
            // The MPU and extra-MPU types build this same holder with true. The banner uses the
            // same layout with false.
            TYPE_ADVERT ->
                SubscriptionAdHolder(
                    inflater.inflate(AdvertR.layout.mpu_advert_container, parent, false),
                    true,
                    flavorConfig.isNotificationsEnabled
                )
            TYPE_BANNER_ADVERT ->
                SubscriptionAdHolder(
                    inflater.inflate(AdvertR.layout.mpu_advert_container, parent, false),
                    false,
                    flavorConfig.isNotificationsEnabled
                )
            // Tweets render in a margined web container, with the tweet parser and feature gate
            // passed to the holder.
            TYPE_TWITTER ->
                TwitterHolder(
                    createWebContainer(parent),
                    twitterMapper,
                    networkChecker
                )
            TYPE_LOADING ->
                PlaceholderViewHolder(
                    inflater.inflate(
                        R.layout.article_progress_loader,
                        parent,
                        false
                    ) as LinearLayout
                )
            // Serves both Instagram items and live-event items.
            TYPE_INSTAGRAM ->
                ArticleContentViewHolder(
                    createWebContainer(parent),
                    viewModel,
                    lifecycleScope
                )
            TYPE_TABOOLA_FEED_ITEM ->
                TaboolaViewHolder(
                    inflater.inflate(
                        R.layout.taboola_feed_item,
                        parent,
                        false
                    ) as ViewGroup
                )
            TYPE_TABOOLA_FEED_ITEM_TITLE ->
                SubscriptionViewHolder(
                    inflater.inflate(
                        R.layout.taboola_feed_title,
                        parent,
                        false
                    ),
                    flavorConfig.isNotificationsEnabled
                )
            // Web content inflates its own data-binding layout and receives the feature gate.
            TYPE_WEB_CONTENT ->
                ArticleWebContentHolder(
                    binding = ArticleWebviewDetailBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    networkChecker = networkChecker
                )
            TYPE_JW_VIDEO ->
                ArticleActionHolder(
                    ArticleCoverView(context)
                        .also { it.bindDrawableCallback(viewModel.adsManager, it) },
                    viewModel
                )
            TYPE_YOUTUBE_VIDEO ->
                YoutubeVideoHolder(
                    ArticleCoverView(context)
                        .also { it.bindDrawableCallback(viewModel.adsManager, it) },
                    viewModel
                )
            // The comment count holder receives the lifecycle scope as well as the component.
            TYPE_COMMENT_COUNT ->
                CommentCountViewHolder(
                    view = CommentCountView(context),
                    adapter = viewModel,
                    lifecycle = lifecycleScope
                )
            TYPE_WEB_EMBEDDED_CONTENT ->
                ArticleWebEmbeddedContentHolder(
                    view = inflater.inflate(R.layout.article_content_embedded, parent, false),
                    erasureAdapter = viewModel
                )
            TYPE_LEAD_IMAGE_CREDIT ->
                LeadImageCreditViewHolder.create(context)
            // Each holder of this type gets its own wrapper; the single melsadexCtn view built in
            // init is moved into the wrapper of the holder being bound.
            TYPE_MELSADEX_ADVERT ->
                PublisherAdHolder(
                    FrameLayout(context).also {
                        it.layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    }
                )
            // Factbox items inflate their own layout and receive the component.
            FACTBOX ->
                ArticleFactboxViewHolder(
                    inflater.inflate(R.layout.article_content_factbox, parent, false),
                    viewModel
                )
            // Bottom spacing and last-paragraph spacing use two different holders, each created
            // through its own factory.
            TYPE_SPACED_ITEM ->
                SpacerViewHolder.create(context)
            TYPE_LAST_PARAGRAPH_SPACER ->
                SpacerHolder.create(context)
            TYPE_MORE_TAGS ->
                MoreTagsHolder(
                    MoreTagsView(context)
                )
            TYPE_EXTRAMPU_ADVERT ->
                SubscriptionAdHolder(
                    inflater.inflate(AdvertR.layout.mpu_advert_container, parent, false),
                    true,
                    flavorConfig.isNotificationsEnabled
                )
            TEXT_TO_SPEECH ->
                TextToSpeechHolder(
                    inflater.inflate(
                        R.layout.article_content_texttospeech,
                        parent,
                        false
                    )
                )

            // Styled with the same theme as paragraphs and hooked to the ads manager through
            // applyNormeLix. It is given RecyclerView layout params so that it fills the width and
            // wraps its height.
            TYPE_OVERFLOW ->
                OverflowingContentViewHolder(
                    view = OverFlowingContentView(
                        ContextThemeWrapper(
                            context,
                            theme.getThemeRes()
                        )
                    ).also {
                        it.applyNormeLix(viewModel.adsManager, it)
                        it.layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    },
                    erasureAdapter = viewModel
                )

            // The paywall holder gets the UserSession passed in as paywallRepository, together
            // with the lifecycle scope.
            TYPE_PAYWALL -> {
                val view = inflater.inflate(R.layout.view_paywall_content_type, parent, false)
                PaywallContentHolder(
                    view,
                    paywallRepository,
                    lifecycleScope
                )
            }
            else -> createFallbackHolder(
                parent,
                viewType
            )
        }
    }

    /**
     * Clears the Taboola container so that a reused holder does not still show the previous unit's
     * views when it is bound to another item.
     */
    override fun onViewRecycled(holder: ArticleViewHolder) {
        when (holder) {
            is TaboolaViewHolder -> {
                holder.container.removeAllViews()
            }
        }
    }

    /**
     * Does nothing when the builder is gone or empty. The unit is offered only when the user lacks
     * premium access or notifications are off in the flavor. When appendTaboolaItem accepts it,
     * the insert is reported one position before the old count. For example, with 10 items before
     * the call, the notification is for position 9.
     */
    fun addTaboolaUnit(item: TBLClassicUnit) {
        if (contents == null || (contents!!.getContentCount() == 0)) {
            return
        }
        // Captured before appending, so this is the old item count.
        val lastItem = itemCount

        contents?.takeIf { (!subscriptionRepository.hasPremiumAccess()) || (!flavorConfig.isNotificationsEnabled) }?.let {
            if (insertTaboolaItem(it, item)) {
                notifyItemRangeInserted(lastItem - 1, 1)
            }
        }
    }

    /**
     * Delegates to the builder and does nothing after clear().
     */
    fun resetCollection() {
        contents?.reset()
    }

    /**
     * Drops the builder. Afterwards getItemCount is 0, the helpers below return null, -1 or 0, and
     * setContents, resetCollection and addTaboolaUnit do nothing.
     */
    fun clear() {
        contents = null
    }

    /**
     * Returns the MPU item once one has been inserted, otherwise null. The next two methods do the
     * same for the extra MPU and the banner.
     */
    fun getPrimaryContent(): Content? {
        return contents?.getMpuContent()
    }

    fun getSecondaryContent(): Content? {
        return contents?.getExtraMpuContent()
    }

    fun getTertiaryContent(): Content? {
        return contents?.getBannerContent()
    }

    /**
     * Inserts the MPU advert into the builder and returns the index that insertMpuAdvert reports,
     * but only when none exists yet and the user lacks premium access; otherwise it returns -1. A
     * second call after a successful insert returns -1, because getMpuContent is no longer null.
     * Premium access is checked live here, unlike the value given to the builder.
     */
    fun getFirstAdIndex(): Int {
        if (contents != null &&
            contents!!.getMpuContent() == null &&
            !subscriptionRepository.hasPremiumAccess()
        ) {
            return contents!!.insertMpuAdvert()
        }
        return -1
    }

    /**
     * Applies the same rule to the extra MPU slot.
     */
    fun getSecondAdIndex(): Int {
        if (contents != null && contents!!.getExtraMpuContent() == null && !subscriptionRepository.hasPremiumAccess()) {
            return contents!!.insertExtraMpuAdvert()
        }
        return -1
    }

    /**
     * Applies the same rule to the banner slot.
     */
    fun getThirdAdIndex(): Int {
        if (contents != null && contents!!.getBannerContent() == null && !subscriptionRepository.hasPremiumAccess()) {
            return contents!!.insertBannerAdvert()
        }
        return -1
    }

    /**
     * Hands the new list and the refreshAd flag to the builder; the call is ignored after clear().
     */
    fun setContents(contentList: List<Content>, refreshAd: Boolean) {
        contents?.replaceContents(contentList, refreshAd)
    }

    override fun getItemCount(): Int {
        return contents?.getContentCount() ?: 0
    }

    /**
     * Uses the item's own id, which backs the stable ids enabled in init.
     */
    override fun getItemId(position: Int): Long {
        return contents!!.getContentAt(position).id
    }

    /**
     * Counts the Taboola items in the builder, or returns 0 after clear().
     */
    fun getAdCount(): Int {
        return contents?.countTaboolaItems() ?: 0
    }

    /**
     * Both lead views receive the flavor config before being handed to LeadMediaHolder.
     */
    private fun createLeadVideoView(context: Context): View {
        return StandardLeadMediaView(context).also { it.flavorConfig = flavorConfig }
    }

    private fun createLeadImageView(context: Context): View {
        return OpinionLeadMediaView(context).also { it.flavorConfig = flavorConfig }
    }

    /**
     * Reading this triggers the lazy entry-point lookup the first time.
     */
    private val viewModel: AppComponent
        get() = viewModelLazy.value

    /**
     * View type ids. TYPE_UNKNOWN is -1, the value the classification methods return for
     * unrecognised items, and RecyclerView only needs the values to differ from one another.
     */
    companion object {
        private const val TYPE_UNKNOWN = -1
        private const val TYPE_STANDARD_LEAD_MEDIA = 0
        private const val TYPE_OPINION_LEAD_MEDIA = 1
        private const val TYPE_PARAGRAPH = 2
        private const val TYPE_YOUTUBE_VIDEO = 3
        private const val TYPE_IMAGE = 4
        private const val TYPE_PHOTO_GALLERY = 5
        private const val TYPE_INSTAGRAM = 6
        private const val TYPE_TWITTER = 7
        private const val TYPE_ADVERT = 8
        private const val TYPE_LOADING = 10
        private const val TYPE_TABOOLA_FEED_ITEM_TITLE = 11
        private const val TYPE_TABOOLA_FEED_ITEM = 12
        private const val TYPE_WEB_CONTENT = 13
        private const val TYPE_COMMENT_COUNT = 14
        private const val TYPE_WEB_EMBEDDED_CONTENT = 15
        private const val TYPE_LEAD_IMAGE_CREDIT = 16
        private const val TYPE_SPACED_ITEM = 17
        private const val TYPE_LAST_PARAGRAPH_SPACER = 18
        private const val TYPE_BANNER_ADVERT = 19
        private const val FACTBOX = 21
        private const val TYPE_MELSADEX_ADVERT = 22
        private const val TYPE_JW_VIDEO = 23
        private const val TYPE_OVERFLOW = 24
        private const val TYPE_MORE_TAGS = 25
        private const val TYPE_EXTRAMPU_ADVERT = 26
        private const val TEXT_TO_SPEECH = 27
        private const val TYPE_PAYWALL = 28

        /**
         * Builds a centred LinearLayout that fills the width, wraps its height and has the same
         * margin, taken from a dimension resource, on all four sides. The Twitter,
         * Instagram/live-event and fallback holders wrap it.
         */
        private fun createWebContainer(parent: ViewGroup): LinearLayout {
            val ll = LinearLayout(parent.context)

            val ctnParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val marginPx = parent.context.resources.getDimensionPixelSize(R.dimen.article_content_web_view_margin)

            ctnParams.leftMargin = marginPx
            ctnParams.rightMargin = marginPx
            ctnParams.topMargin = marginPx
            ctnParams.bottomMargin = marginPx
            ll.gravity = Gravity.CENTER

            ll.layoutParams = ctnParams
            return ll
        }

        /**
         * True only when analytics is enabled in the flavor and the article has comments enabled.
         */
        private fun showAds(
            flavorConfig: FlavorConfig,
            articleUi: ArticleUi
        ) = flavorConfig.isAnalyticsEnabled && articleUi.isCommentsEnabled

        /**
         * Both video checks delegate to the matching ContentType entry's matchesType.
         */
        private fun isYoutubeVideo(videoSubtype: String
        ) = ContentType.YOUTUBE_VIDEO.matchesType(videoSubtype)

        private fun isJwVideo(videoSubtype: String
        ) = ContentType.JW_VIDEO.matchesType(videoSubtype)

    }
}
