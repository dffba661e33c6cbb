/*
 * Builds a card that shows one article teaser in one of three layouts, chosen by the style's
 * orientation, and binds teaser data to it. The constructor inflates the layout and wraps it in a
 * TeaserViewHolder, which every other method uses to reach views. It then runs setupUi once to
 * apply fixed styling from the config. bind runs per item and pushes headline, tag, image, flag,
 * icon, timestamp, comments, bookmark and read state through the update methods, while the click
 * flows report taps back to the caller. The live flag animator is created during setup, started or
 * ended by updateFlag, and paused while the view is off window.
 */
package app.teaser2

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import app.feed.item.TeaserOrientation.HorizontalOrientation
import app.feed.item.TeaserOrientation.PopularTagsOrientation
import app.feed.item.TeaserOrientation.VerticalOrientation
import app.feed.item.TeaserState
import app.resource.R_drawable
import app.resource.R_string
import app.resource.ids.ColorResources
import app.resource.ids.DimenResources
import app.resource.ids.DrawableResources
import app.resource.ids.StyleResourceIds
import app.resource.ids.ThemeAttrs
import app.teaser3.TeaserView
import app.teaser3.TeaserViewHolder
import app.ui.binding4.HorizontalTeaserBinding as ViewHorizontalTeaserBinding
import app.ui.binding4.PopularTagsTeaserBinding as ViewPopularTagsTeaserBinding
import app.ui.binding4.TeaserBinding as ViewVerticalTeaserBinding
import app.ui.clicks.clicks
import app.ui.extensions.getThemeColor
import app.ui.extensions.ViewVisibility.gone
import app.ui.extensions.ViewVisibility.hide
import app.ui.extensions.hitRect
import app.ui.extensions.ViewVisibility.show
import app.ui.util.ContextUtils
import app.ui.util.LiveIndicator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import ui.ImageLoader

/**
 * Layout, sizing and bottom-row visibility come from the style and are applied once in init; later
 * calls only change per-item content and colors.
 */
internal open class TeaserArticleView(
    context: Context, attrs: AttributeSet?, teaserConfig: TeaserStyle
) : MaterialCardView(context, attrs), TeaserView {
    private val config: TeaserStyle = teaserConfig
    /**
     * The horizontal layout is the case where vertical and popularTags are both false.
     */
    private val vertical = teaserConfig.orientation == VerticalOrientation
    private val popularTags = teaserConfig.orientation == PopularTagsOrientation

    /**
     * Set in init to match the inflated layout, giving one access path to views across all three
     * layouts; leadTextView is read through safe calls because it may be absent.
     */
    var bindingAdapter: TeaserViewHolder
    var binding: ViewBinding
    /**
     * Color drawable created in setupTeaserSize and shown while a remote image loads; it is null
     * until setup runs.
     */
    private var placeholder: Drawable? = null
    /**
     * The live indicator drawable and its pulse animator are both created in setupPlaceholder;
     * updateFlag starts or ends the animator, and window attachment pauses or resumes it.
     */
    private var flagIcon: Drawable? = null
    private var flagAnimator: ObjectAnimator? = null

    init {
        // Each orientation inflates its own binding attached to this card and hands it to the
        // holder in its own slot, leaving the other two slots null.
        when (teaserConfig.orientation) {
            VerticalOrientation -> {
                binding = ViewVerticalTeaserBinding.inflate(LayoutInflater.from(context), this, true)
                bindingAdapter = TeaserViewHolder(binding as ViewVerticalTeaserBinding, null, null)
            }

            HorizontalOrientation -> {
                binding = ViewHorizontalTeaserBinding.inflate(LayoutInflater.from(context), this, true)
                bindingAdapter = TeaserViewHolder(null, binding as ViewHorizontalTeaserBinding, null)
            }

            PopularTagsOrientation -> {
                binding = ViewPopularTagsTeaserBinding.inflate(LayoutInflater.from(context), this, true)
                bindingAdapter = TeaserViewHolder(null, null, binding as ViewPopularTagsTeaserBinding)
            }
        }
        // Popular-tags cards get zero outer margins and no compat padding; other cards get the
        // normal side margin and the small margin above and below.
        val viewHorizontalMargin =
            if (!popularTags) context.resources.getDimensionPixelSize(DimenResources.viewMargin) else 0
        val viewVerticalMargin =
            if (!popularTags) context.resources.getDimensionPixelSize(DimenResources.viewMarginSmall) else 0
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(viewHorizontalMargin, viewVerticalMargin, viewHorizontalMargin, viewVerticalMargin)
        }

        useCompatPadding = !popularTags

        // Only the no-elevation case is touched; otherwise the card keeps the elevation it already
        // has.
        if (!teaserConfig.hasElevation) {
            elevation = 0f
        }

        // Runs after binding and bindingAdapter are set, because every setup step reads views
        // through the holder.
        setupUi(context)
    }

    /**
     * The tag's clickable and focusable state mirrors isTapTagEnabled and is set once during
     * setup.
     */
    private fun updateTagClickable() {
        if (config.isTapTagEnabled) {
            bindingAdapter.tagView.isClickable = true
            bindingAdapter.tagView.isFocusable = true
        } else {
            bindingAdapter.tagView.isClickable = false
            bindingAdapter.tagView.isFocusable = false
        }
    }

    private fun showBottomViews() {
        for (v in bottomViews) {
            show(v)
        }
    }

    /**
     * Recomputed on every read; vertical layouts also include the separator, so five views are
     * shown or hidden for them instead of four.
     */
    private val bottomViews: List<View>
        get() = if (vertical) {
            listOf(
                bindingAdapter.bookmarkButton,
                bindingAdapter.commentsCountView,
                bindingAdapter.commentButton,
                bindingAdapter.timestampView,
                bindingAdapter.separatorView
            )
        } else {
            listOf(
                bindingAdapter.bookmarkButton,
                bindingAdapter.commentsCountView,
                bindingAdapter.commentButton,
                bindingAdapter.timestampView
            )
        }

    /**
     * Used when the bottom row is hidden: it gives the teaser layout a large bottom margin and
     * keeps its other three margins as they were. The cast requires that layout's params to be
     * FrameLayout params.
     */
    private fun updateImageBottomMargin() {
        val teaserBoxMarginBottom =
            resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
        val imageLayoutParams = bindingAdapter.teaserLayout.layoutParams as FrameLayout.LayoutParams
        imageLayoutParams.setMargins(
            imageLayoutParams.leftMargin,
            imageLayoutParams.topMargin,
            imageLayoutParams.rightMargin,
            teaserBoxMarginBottom
        )
    }

    /**
     * Deferred with post so createTouchDelegate receives the bookmark button and hitRect after
     * construction finishes, not while the card is still being built.
     */
    private fun postTouchDelegate() {
        post {
            touchDelegate = ContextUtils.createTouchDelegate(bindingAdapter.bookmarkButton, hitRect)
        }
    }

    private fun hideBottomViews() {
        for (v in bottomViews) {
            hide(v)
        }
    }

    /**
     * True when no activity is found for this view, or when it is finishing or destroyed; bind
     * then returns early and leaves the earlier content in place.
     */
    private fun getActivityGone(): Boolean {
        val activity = ContextUtils.findActivityOfView(this)
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /**
     * Does nothing when the bottom row is disabled; otherwise shows or hides the bookmark and sets
     * its checked state from isBookmarked.
     */
    private fun updateBookmark(showBookmark: Boolean, isBookmarked: Boolean) {
        if (!config.isBottomEnabled) return
        if (!showBookmark) {
            hide(bindingAdapter.bookmarkButton)
            return
        }
        show(bindingAdapter.bookmarkButton)
        bindingAdapter.bookmarkButton.setBookmarked(isBookmarked, false)
    }

    /**
     * The subscription icon takes priority over the media state: showIcon picks the lock or unlock
     * image by isUnlocked. Without it, ErrorState shows the play icon, LoadingState the gallery
     * icon, and any other state hides the button. For example, showIcon false with LoadingState
     * gives the gallery icon.
     */
    private fun updateTeaserIcon(state: TeaserState, showIcon: Boolean, isUnlocked: Boolean) {
        if (showIcon) {
            show(bindingAdapter.fabView)
            if (isUnlocked) {
                bindingAdapter.fabView.setImageResource(R_drawable.ic_unlocked)
            } else {
                bindingAdapter.fabView.setImageResource(R_drawable.ic_locked)
            }
        } else if (state == TeaserState.ErrorState) {
            show(bindingAdapter.fabView)
            bindingAdapter.fabView.setImageResource(DrawableResources.ic_play)
        } else if (state == TeaserState.LoadingState) {
            show(bindingAdapter.fabView)
            bindingAdapter.fabView.setImageResource(R_drawable.ic_teaser_fab_gallery)
        } else {
            hide(bindingAdapter.fabView)
        }
    }

    /**
     * An empty flag hides the view and ends the pulse. Otherwise isAnimated adds the live drawable
     * at the start with small padding and starts the pulse; if not animated, the drawable and
     * padding are removed and the pulse ends. isOpinion then picks black text on the opinion
     * background, or on-primary text on the primary shape.
     */
    private fun updateFlag(flag: String, isAnimated: Boolean, isOpinion: Boolean) {
        if (TextUtils.isEmpty(flag)) {
            hide(bindingAdapter.flagView)
            flagAnimator?.end()
        } else {
            show(bindingAdapter.flagView)

            if (isAnimated) {
                bindingAdapter.flagView.compoundDrawablePadding =
                    resources.getDimensionPixelSize(DimenResources.viewMarginSmall)
                bindingAdapter.flagView.setCompoundDrawablesRelativeWithIntrinsicBounds(flagIcon, null, null, null)
                flagAnimator?.start()
            } else {
                bindingAdapter.flagView.compoundDrawablePadding = 0
                bindingAdapter.flagView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                flagAnimator?.end()
            }

            if (isOpinion) {
                bindingAdapter.flagView.setTextColor(Color.BLACK)
                bindingAdapter.flagView.background = ContextCompat.getDrawable(context, R_drawable.teaser_opinion_flag)
            } else {
                bindingAdapter.flagView.setTextColor(ContextCompat.getColor(context, ColorResources.colorOnPrimary))
                bindingAdapter.flagView.background = ContextCompat.getDrawable(context, DrawableResources.shape_primary)
            }
            bindingAdapter.flagView.text = flag
        }
    }

    /**
     * An empty URL clears any pending Glide request on the image, so a late load cannot replace
     * the config's empty placeholder. That placeholder is fitted centered on a surface-variant
     * background. A URL instead shows the color placeholder, drops the background and loads a
     * center-cropped image with corners of cornersSize.
     */
    private fun updateImage(imageUrl: String) {
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(bindingAdapter.coverImage).clear(bindingAdapter.coverImage)
            bindingAdapter.coverImage.setImageDrawable(config.emptyPlaceHolder)
            bindingAdapter.coverImage.setBackgroundColor(
                ContextCompat.getColor(context, ColorResources.colorSurfaceVariant)
            )
            bindingAdapter.coverImage.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            bindingAdapter.coverImage.setImageDrawable(placeholder)
            bindingAdapter.coverImage.background = null
            bindingAdapter.coverImage.scaleType = ImageView.ScaleType.CENTER_CROP

            ImageLoader.with(context)
                .load(imageUrl)
                .apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCornersTransformation(cornersSize, 0, RoundedCornersTransformation.CornerType.ALL)
                        )
                    )
                )
                .placeholder(placeholder)
                .into(bindingAdapter.coverImage)
        }
    }

    /**
     * Only popular-tags images get the corner radius; other layouts pass 0, so the rounded-corner
     * transformation leaves their corners square.
     */
    private val cornersSize: Int
        get() = if (popularTags) resources.getDimensionPixelSize(DimenResources.imageCornerRadius) else 0

    /**
     * Non-tablet configs always hide the lead text. On tablets, an empty subheading removes it
     * with gone and a non-empty one is shown with the text; safe calls skip holders without a lead
     * text view.
     */
    private fun updateSubheading(subheading: String) {
        if (!config.isTablet) bindingAdapter.leadTextView?.let { hide(it) }
        else {
            if (TextUtils.isEmpty(subheading)) {
                bindingAdapter.leadTextView?.let { gone(it) }
            } else {
                bindingAdapter.leadTextView?.let { show(it) }
                bindingAdapter.leadTextView?.text = subheading
            }
        }
    }

    /**
     * Shows or hides the bottom row once; when it is hidden, the image layout gets a bottom margin
     * in its place. Both bookmark states and both comment views then take the config's primary
     * color. The bookmark is refreshed with animation off and forceUpdate set after its colors
     * change.
     */
    private fun setupBottomIcons(context: Context) {
        if (config.isBottomEnabled) showBottomViews() else {
            hideBottomViews()
            updateImageBottomMargin()
        }

        val color: Int = config.getPrimaryColor(context)
        bindingAdapter.commentsCountView.setTextColor(color)
        bindingAdapter.commentButton.setColorFilter(color)
        bindingAdapter.bookmarkButton.setColorChecked(color)
        bindingAdapter.bookmarkButton.setColorUnchecked(color)
        bindingAdapter.bookmarkButton.refresh(withAnimation = false, isFromUserInteraction = false,
            forceUpdate = true)
    }

    /**
     * An empty tag removes the tag view. With tap tags enabled, the background marks the tag as
     * opinion or regular; otherwise the background is transparent.
     */
    private fun updateTag(tag: String, isOpinion: Boolean) {
        if (TextUtils.isEmpty(tag)) {
            gone(bindingAdapter.tagView)
        } else {
            show(bindingAdapter.tagView)
            bindingAdapter.tagView.text = tag

            if (config.isTapTagEnabled) {
                if (isOpinion) {
                    bindingAdapter.tagView.background = ContextCompat.getDrawable(context, R_drawable.teaser_tag_opinion_background)
                } else {
                    bindingAdapter.tagView.background = ContextCompat.getDrawable(context, R_drawable.teaser_tag_background)
                }
            } else {
                bindingAdapter.tagView.setBackgroundColor(Color.TRANSPARENT)
            }

        }
    }

    /**
     * Sets the headline style and image height from the config and creates the color placeholder
     * that updateImage uses, so this must run before any bind. Horizontal and popular-tags layouts
     * also get the clipped outline.
     */
    private fun setupTeaserSize(context: Context) {
        val res = context.resources
        TextViewCompat.setTextAppearance(bindingAdapter.headlineView, config.textAppearance)
        bindingAdapter.coverImage.layoutParams.height = config.getImageHeight(res)
        placeholder = ColorDrawable(ContextCompat.getColor(context, ColorResources.colorSurfaceVariant))
        if (!vertical) applyImageOutline()
    }

    /**
     * The separator takes the primary color on popular-tags cards and the divider color elsewhere.
     */
    private fun setupTeaserType(context: Context) {
        TextViewCompat.setTextAppearance(bindingAdapter.tagView, config.tagStyle)
        TextViewCompat.setTextAppearance(bindingAdapter.timestampView, config.captionStyle)
        bindingAdapter.teaserLayout.setBackgroundColor(config.getBackgroundColor(context))
        bindingAdapter.separatorView.setBackgroundColor(
            if (popularTags) config.getPrimaryColor(context) else config.getDividerColor(context)
        )
    }

    /**
     * The comment button and the count share one tooltip; the tag gets a tooltip only when it is
     * tappable.
     */
    private fun setupTooltips(context: Context) {
        TooltipCompat.setTooltipText(
            bindingAdapter.bookmarkButton,
            context.getString(R_string.teaser_bookmarks_tooltip)
        )
        TooltipCompat.setTooltipText(
            bindingAdapter.commentsCountView,
            context.getString(R_string.teaser_comments_tooltip)
        )
        TooltipCompat.setTooltipText(
            bindingAdapter.commentButton,
            context.getString(R_string.teaser_comments_tooltip)
        )

        if (config.isTapTagEnabled) {
            TooltipCompat.setTooltipText(
                bindingAdapter.tagView,
                context.getString(R_string.teaser_tag_tooltip)
            )
        }
    }

    /**
     * Order matters where one step feeds another: setupTeaserSize creates the placeholder used by
     * updateImage, and setupPlaceholder must run before any bind so updateFlag has its drawable
     * and animator.
     */
    private fun setupUi(context: Context) {
        setupTeaserSize(context)
        setupTeaserType(context)
        setupBottomIcons(context)
        setupPlaceholder()
        setupIconSize()
        updateTagClickable()
        postTouchDelegate()
        setupTooltips(context)
    }

    /**
     * Creates the live indicator drawable and a pulse animator bound to that same drawable.
     */
    private fun setupPlaceholder() {
        flagIcon = LiveIndicator.createLiveDrawable(context).also {
            flagAnimator = LiveIndicator.createPulseAnimator(it)
        }
    }

    private fun updateTitle(title: String) {
        bindingAdapter.headlineView.text = title
    }

    /**
     * Timestamp text goes into timestampView only when the bottom row is enabled.
     */
    private fun updateBadge(badge: String) {
        if (!config.isBottomEnabled) return
        bindingAdapter.timestampView.text = badge
    }

    /**
     * Read items mute the tag, headline and lead text: opinion pieces use the theme's secondary
     * on-primary-surface color and others use the tertiary text color. Unread items get the
     * configured text appearances reapplied rather than a set color.
     */
    private fun updateOpinion(isRead: Boolean, teaserModel: TeaserView.TeaserModel) {
        if (isRead) {
            val color = if (teaserModel.top.isOpinion) {
                context.getThemeColor(ThemeAttrs.colorOnPrimarySurfaceSecondary)
            } else {
                ContextCompat.getColor(context, ColorResources.textColorTertiary)
            }

            bindingAdapter.tagView.setTextColor(color)
            bindingAdapter.headlineView.setTextColor(color)
            bindingAdapter.leadTextView?.setTextColor(color)
        } else {
            TextViewCompat.setTextAppearance(bindingAdapter.tagView, config.tagStyle)
            TextViewCompat.setTextAppearance(bindingAdapter.headlineView, config.textAppearance)
            bindingAdapter.leadTextView?.let {
                TextViewCompat.setTextAppearance(it, StyleResourceIds.Text_Body2)
            }
        }
    }

    private fun applyImageOutline() {
        bindingAdapter.coverImage.clipToOutline = true // this is to enable the rounded corners
        bindingAdapter.coverImage.setBackgroundResource(R_drawable.teaser_image_outline)
    }

    /**
     * The fab is sized square from the config icon size, with the config view margin as equal
     * padding on every side.
     */
    private fun setupIconSize() {
        bindingAdapter.fabView.layoutParams.width = config.getIconSize(context)
        bindingAdapter.fabView.layoutParams.height = config.getIconSize(context)
        val margin = config.getViewMargin(context)
        bindingAdapter.fabView.setPadding(margin, margin, margin, margin)
    }

    /**
     * Resumes the pulse on reattach; pause and resume only affect an animator that was started.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        flagAnimator?.resume()
    }

    /**
     * Pauses before super detaches, so the pulse does not run while the card is off window.
     */
    override fun onDetachedFromWindow() {
        flagAnimator?.pause()
        super.onDetachedFromWindow()
    }

    // region TeaserView Implementation
    override fun bind(teaserArticleModel: TeaserView.TeaserModel) {
        // Returns early for a missing or closing activity. Read-state colors are applied last,
        // after tag and headline are filled in, and a null lead text becomes empty.
        if (getActivityGone()) return

        updateTitle(teaserArticleModel.body.headline)
        updateSubheading(teaserArticleModel.body.leadText.orEmpty())
        updateTag(teaserArticleModel.body.tag.name, teaserArticleModel.top.isOpinion)
        updateImage(teaserArticleModel.top.imageUrl)
        updateFlag(teaserArticleModel.top.flag, teaserArticleModel.top.isLiveArticle, teaserArticleModel.top.isOpinion)
        // Media type, subscription required and subscription active map to state, showIcon and
        // isUnlocked.
        updateTeaserIcon(
            teaserArticleModel.top.leadMediaType,
            teaserArticleModel.top.subscriptionRequired,
            teaserArticleModel.top.subscriptionActive
        )
        updateBadge(teaserArticleModel.bottom.timestamp)
        updateComments(teaserArticleModel.bottom.commentsEnabled, teaserArticleModel.bottom.commentCount)
        updateBookmark(teaserArticleModel.bottom.bookmarksEnabled, teaserArticleModel.bottom.bookmarked)
        updateOpinion(teaserArticleModel.isRead, teaserArticleModel)
    }

    /**
     * Each read calls clicks() again on the bookmark button.
     */
    override val bookmarkClicks: Flow<Unit>
        get() = bindingAdapter.bookmarkButton.clicks()

    /**
     * Taps on either the comment button or the count arrive on one merged flow.
     */
    override val commentsClicks: Flow<Unit>
        get() = merge(
            bindingAdapter.commentButton.clicks(),
            bindingAdapter.commentsCountView.clicks()
        )


    override val tagClicks: Flow<Unit>
        get() = bindingAdapter.tagView.clicks()

    /**
     * An empty flow that completes without emitting, so this card never reports select-to-remove
     * taps.
     */
    override val selectToRemoveClicks: Flow<Unit>
        get() = flow {
        }

    /**
     * Callable outside bind, and ignored when the bottom row is disabled. With comments on, the
     * button shows, and the count shows only when above zero: 3 shows "3", while 0 removes the
     * count view. With comments off, both are removed.
     */
    override fun updateComments(hasComments: Boolean, count: Int) {
        if (!config.isBottomEnabled) return
        if (hasComments) {
            show(bindingAdapter.commentButton)
            if (count > 0) {
                show(bindingAdapter.commentsCountView)
                bindingAdapter.commentsCountView.text = count.toString()
            } else {
                gone(bindingAdapter.commentsCountView)
            }
        } else {
            gone(bindingAdapter.commentsCountView)
            gone(bindingAdapter.commentButton)
        }
    }
    // endregion
}
