package teaser.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ListAdapter
import app.feed.item.FeedItem2
import app.feed.item.SubscriptionItem
import app.feed.item.TeaserClickEvent
import app.feed.item.TeaserHelper
import app.feed.item.TeaserStyle
import app.resource.ids.DimenResources
import app.resource.ids.IdResources
import app.resource.ids.LayoutResources
import com.jaltevio.domain.util.SubscriptionTrigger
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import teaser.adapter.holder.BaseAdViewHolder
import teaser.adapter.holder.PuzzleTeaserHolder
import teaser.adapter.holder.TeaserAdvertPlaceholderViewHolder
import teaser.adapter.holder.TeaserArticleViewHolder
import teaser.adapter.holder.TeaserItemDiffCallback
import teaser.adapter.holder.TeaserMpuAdViewHolder
import teaser.adapter.holder.TeaserWelveRixViewHolder
import teaser.adapter.holder.TeaserPopularTagsViewHolder
import teaser.adapter.holder.TopicBottomSpacingViewHolder
import teaser.presenter.TeaserPresenter
import teaser.LayoutIds

open class TeaserListAdapter(
    private val teaserAdapterDelegate: TeaserAdapterContract,
    var lifecycleOwner: LifecycleOwner,
    private val subscriptionEnabled: Boolean,
) : ListAdapter<TeaserHelper, BaseAdViewHolder>(
    TeaserItemDiffCallback(teaserAdapterDelegate)
), TeaserAdapterContract {

    /**
     * Channels 1 to 4 use receiveAsFlow, so their flows may be collected more than once, each
     * event going to only one collector. UNLIMITED capacity means trySend only fails once the
     * channel is closed or cancelled.
     */
    private val primaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val primaryFlow = primaryChannel.receiveAsFlow()
    private val secondaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val secondaryFlow = secondaryChannel.receiveAsFlow()
    private val tertiaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val tertiaryFlow = tertiaryChannel.receiveAsFlow()
    private val quaternaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val quaternaryFlow = quaternaryChannel.receiveAsFlow()
    private val quinaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    /**
     * Channels 5 to 12 use consumeAsFlow, so each returned flow may be collected only once; a
     * second collect throws IllegalStateException. When the collector stops, the channel is
     * cancelled and every later trySend to it fails without notice.
     */
    private val quinaryFlow = quinaryChannel.consumeAsFlow()
    private val senaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val senaryFlow = senaryChannel.consumeAsFlow()
    private val septenaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val septenaryFlow = septenaryChannel.consumeAsFlow()
    private val octonaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val octonaryFlow = octonaryChannel.consumeAsFlow()
    private val nonaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val nonaryFlow = nonaryChannel.consumeAsFlow()
    private val denaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val denaryFlow = denaryChannel.consumeAsFlow()
    private val undenaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val undenaryFlow = undenaryChannel.consumeAsFlow()
    private val duodenaryChannel = Channel<TeaserClickEvent>(Channel.UNLIMITED)
    private val duodenaryFlow = duodenaryChannel.consumeAsFlow()

    private val holderJobs = mutableMapOf<BaseAdViewHolder, MutableList<Job>>()
    // The jobs of the holder bound last: click wiring started during its bind, or by a subclass
    // right after it, is cancelled when that holder is bound again.
    private var bindingJobs: MutableList<Job>? = null

    /**
     * Each getter returns the same flow instance on every call, so the receive and consume rules
     * of its channel apply across all callers.
     */
    fun getTertiaryClicksFlow(): Flow<TeaserClickEvent> = tertiaryFlow
    fun getSecondaryClicksFlow(): Flow<TeaserClickEvent> = secondaryFlow
    fun getPrimaryClicksFlow(): Flow<TeaserClickEvent> = primaryFlow
    fun getQuaternaryClicksFlow(): Flow<TeaserClickEvent> = quaternaryFlow
    fun getQuinaryClicksFlow(): Flow<TeaserClickEvent> = quinaryFlow
    fun getSenaryClicksFlow(): Flow<TeaserClickEvent> = senaryFlow
    fun getSeptenaryClicksFlow(): Flow<TeaserClickEvent> = septenaryFlow
    fun getOctonaryClicksFlow(): Flow<TeaserClickEvent> = octonaryFlow
    fun getNonaryClicksFlow(): Flow<TeaserClickEvent> = nonaryFlow
    fun getDenaryClicksFlow(): Flow<TeaserClickEvent> = denaryFlow
    fun getUndenaryClicksFlow(): Flow<TeaserClickEvent> = undenaryFlow
    fun getDuodenaryClicksFlow(): Flow<TeaserClickEvent> = duodenaryFlow

    /**
     * Creates an mpu advert view.
     *
     * @return The mpu advert view.
     */
    private fun createMpuAdView(parent: ViewGroup): View {
        val mpuAdvertContainer = LayoutInflater.from(parent.context)
            .inflate(LayoutResources.mpu_advert_container, parent, false)
        // The MPU container's size comes from dimension resources and overrides the size set in
        // the inflated layout.
        mpuAdvertContainer.findViewById<View>(IdResources.mcvAdView).apply {
            layoutParams.width = resources.getDimensionPixelSize(DimenResources.mpu_advert_width)
            layoutParams.height = resources.getDimensionPixelSize(DimenResources.mpu_advert_height)
        }
        return mpuAdvertContainer
    }

    /**
     * Creates a view to showcase news digest.
     *
     * @param parent Teaser listing view.
     * @return The View containing the news digest.
     */
    private fun createWelveRixView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(LayoutIds.view_news_digest_container, parent, false)
    }

    private fun createPopularTagsView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(LayoutIds.view_popular_tags_container, parent, false)
    }

    override fun onBindViewHolder(holder: BaseAdViewHolder, position: Int) {
        // An empty payload list asks the holder for a full bind rather than a partial update.
        onBindViewHolder(holder, position, emptyList())
    }

    /**
     * Holders are checked in this order and at most one branch runs. Article and puzzle teaser
     * clicks both go to the primary channel, so its collector cannot tell them apart by channel.
     * Each bind starts new collecting coroutines, which live until the holder is bound again or
     * the lifecycle owner is destroyed.
     */
    override fun onBindViewHolder(holder: BaseAdViewHolder, position: Int, payloads: List<Any>) {
        holder.bind(getTeaserItem(position), position, payloads)
        holderJobs.remove(holder)?.forEach { it.cancel() }
        bindingJobs = holderJobs.getOrPut(holder) { mutableListOf() }
        if (holder is TeaserArticleViewHolder) {
            setupClicksForChannel(holder.teaserClicks(), primaryChannel)
            setupClicksForChannel(holder.commentsClicks(), secondaryChannel)
            setupClicksForChannel(holder.bookmarkClicks(), tertiaryChannel)
            setupClicksForChannel(holder.tagClicks(), quaternaryChannel)
            setupClicksForChannel(holder.selectToRemoveClicks(), quinaryChannel)
        } else if (holder is PuzzleTeaserHolder) {
            setupClicksForChannel(holder.bindingClicks(), primaryChannel)
        } else if (holder is TeaserWelveRixViewHolder) {
            setupClicksForChannel(holder.readStoriesClicks(), senaryChannel)
        } else if (holder is TeaserPopularTagsViewHolder) {
            // The nested adapter is attached before its click flows are wired, using the same
            // lifecycle owner as this adapter.
            holder.attachAdapter(lifecycleOwner)
            setupClicksForChannel(holder.getMoreArticlesClick(), septenaryChannel)
            setupClicksForChannel(holder.getTeaserClicks(), octonaryChannel)
            setupClicksForChannel(holder.getCommentsClicks(), nonaryChannel)
            setupClicksForChannel(holder.getBookmarkClicks(), denaryChannel)
            setupClicksForChannel(holder.getTagClicks(), undenaryChannel)
        } else if (holder is TeaserAdvertPlaceholderViewHolder) {
            // Advert placeholder and MPU advert holders both report ad-free subscription taps on
            // the duodenary channel.
            holder.getSelectToRemoveClicks().removeAdsClick(holder, duodenaryChannel)
        } else if (holder is TeaserMpuAdViewHolder) {
            holder.subscriptionClicks().removeAdsClick(holder, duodenaryChannel)
        }
    }

    /**
     * Creates an appropriate view holder based on the type of the view.
     *
     * @param parent Parent view.
     * @param viewType Type of view to be instantiated.
     * @return Appropriate view holder specific to the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdViewHolder {
        return when (TeaserStyle.styleForOrdinal(viewType)) {
            TeaserStyle.POPULAR_TAGS -> {
                val popularTagsView = createPopularTagsView(parent)
                // The popular tags row gets its own TeaserListAdapter with separate channels, so
                // events it sends on its own channels never reach this adapter's flows. Only the
                // clicks this holder forwards arrive here.
                createPresenterHolder(
                    popularTagsView,
                    TeaserPresenter(
                        popularTagsView.context,
                        TeaserListAdapter(teaserAdapterDelegate, lifecycleOwner, subscriptionEnabled),
                        teaserAdapterDelegate.getSpanCount(),
                        teaserAdapterDelegate.getTotalSpanCount(),
                    ),
                )
            }
            TeaserStyle.NEWS_DIGEST -> TeaserWelveRixViewHolder(
                createWelveRixView(parent),
            )
            TeaserStyle.MPU_ADVERT -> TeaserMpuAdViewHolder(createMpuAdView(parent), subscriptionEnabled)
            TeaserStyle.ADVERT_PLACEHOLDER -> TeaserAdvertPlaceholderViewHolder(createMpuAdView(parent), subscriptionEnabled)
            // Styles not handled above, including articles, are created by the delegate through
            // onCreateViewHolder2.
            TeaserStyle.EMPTY_SPACE -> createEmptySpaceViewHolder(LayoutInflater.from(parent.context), parent)
            else -> onCreateViewHolder2(parent, viewType)
        }
    }

    private fun createEmptySpaceViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): TopicBottomSpacingViewHolder {
        val view = inflater.inflate(LayoutIds.topic_bottom_spacing_item, parent, false)
        return TopicBottomSpacingViewHolder(view)
    }

    /**
     * Forwards the AD free button click events of [TeaserMpuAdViewHolder] and
     * [TeaserAdvertPlaceholderViewHolder] to the given channel as subscription events while the
     * lifecycle is resumed.
     *
     * @param holder to map the click event
     * @param channel subscription channel to send the [TeaserClickEvent] over
     */
    private fun Flow<TeaserClickEvent>.removeAdsClick(
        holder: BaseAdViewHolder,
        channel: Channel<TeaserClickEvent>
    ) {
        // Collection runs only while the owner is RESUMED. It is cancelled on pause and started
        // again on resume.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collect {
                    // bindingAdapterPosition is read when the click happens, not when the holder
                    // was bound. It is RecyclerView.NO_POSITION (-1) if the holder is no longer
                    // bound.
                    channel.trySend(
                        SubscriptionItem.Subscription(
                            holder.itemView,
                            holder.bindingAdapterPosition,
                            SubscriptionTrigger.AD_FREE,
                        ),
                    )
                }
            }
        }.also { bindingJobs?.add(it) }
    }

    /**
     * Sets up listening to clicks on any given [TeaserStyle] and sending them to the consuming channel
     *
     * @param clicksFlow flow of click events to listen to
     * @param channel flow will collect on this channel as events get produced
     */
    protected fun setupClicksForChannel(clicksFlow: Flow<TeaserClickEvent>, channel: Channel<TeaserClickEvent>) {
        // Collection is tied to RESUMED, like removeAdsClick. Whether clicks made while paused are
        // lost or delivered later depends on the holder's flow.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                clicksFlow.collect { event ->
                    channel.trySend(event)
                }
            }
        }.also { bindingJobs?.add(it) }
    }

    /**
     * Gets the view type of a view based on its adapter position.
     *
     * @param position Adapter position of the view.
     * @return View type of the view at the given position.
     */
    override fun getItemViewType(position: Int) = getItemViewType2(getTeaserItem(position))

    /**
     * Gets the adapter position given the original item position.
     *
     * @param originalPosition Original position of an item.
     * @return The adapter position.
     */
    fun toAdapterPosition(originalPosition: Int): Int {
        // Counts articles until it reaches the requested one, adding one to the position for each
        // non-article item before it. Example: for [Ad, Article, Article], originalPosition 1
        // gives 1 + 1 = 2. If fewer articles exist than requested, every non-article in the list
        // is counted.
        var adapterPosition = originalPosition
        var currCount = 0
        for (teaserItem in currentList) {
            when (teaserItem) {
                is FeedItem2.Article -> {
                    currCount++
                }
                else -> {
                    // Do not increment the count
                    adapterPosition++
                }
            }
            // If we have found the index, stop the loop.
            if (currCount == originalPosition + 1) {
                break
            }
        }
        return adapterPosition
    }

    /**
     * Gets the original item position given an adapter position.
     *
     * @param adapterPosition Adapter position of the item.
     * @return The original item position.
     */
    fun toOriginalPosition(adapterPosition: Int): Int {
        var originalPosition = adapterPosition
        // The range includes adapterPosition, so an adapterPosition at or past currentList.size
        // throws IndexOutOfBoundsException. A non-article at adapterPosition itself is also
        // subtracted. Example: for [Ad, Article, Article], adapterPosition 2 gives 2 - 1 = 1.
        for (i in 0..adapterPosition) {
            when (currentList[i]) {
                is FeedItem2.Article -> {
                    // Do not change
                }
                else -> {
                    // Decrement offset
                    originalPosition--
                }
            }
        }
        return originalPosition
    }

    /**
     * Gets the style of the item.
     *
     * @param teaserItem Item to be queried.
     * @return Int representing the type of the item's view style.
     */
    override fun getItemViewType2(teaserItem: TeaserHelper) = teaserAdapterDelegate.getItemViewType2(teaserItem)

    /**
     * Gets the span count for adverts.
     *
     * @return Span count.
     */
    override fun getSpanCount() = teaserAdapterDelegate.getSpanCount()

    /**
     * Gets the span size for the mpu advert.
     *
     * @param teaserItem Item to be queried.
     * @return Span size for the mpu advert item view.
     */
    override fun getSpanSize(teaserItem: TeaserHelper) = teaserAdapterDelegate.getSpanSize(teaserItem)

    /**
     * Creates an appropriate view holder specific to each home screen.
     *
     * @param parent Containing parent.
     * @param viewType View type of the article item.
     * @return View holder specific to each home screen.
     */
    override fun onCreateViewHolder2(parent: ViewGroup, viewType: Int): BaseAdViewHolder =
        teaserAdapterDelegate.onCreateViewHolder2(parent, viewType)

    /**
     * Creates presenter holder for every screen.
     *
     * @param parent View to be put in the holder.
     * @param presenter Presenter to bind to view.
     * @return Presenter holder for every view.
     */
    override fun createPresenterHolder(parent: View, presenter: TeaserPresenter) =
        teaserAdapterDelegate.createPresenterHolder(parent, presenter)

    override fun getTotalSpanCount() = teaserAdapterDelegate.getTotalSpanCount()

    /**
     * Gets the item at a position of the adapter.
     *
     * @param position Adapter position of the item.
     * @return Item at the position.
     */
    fun getTeaserItem(position: Int) = getItem(position)

    /**
     * Asserts that the given position is a valid index.
     *
     * @param pos Position of the item to check.
     * @return True if valid, false if not.
     */
    fun isValidPosition(pos: Int) = pos in 0 until itemCount
}
