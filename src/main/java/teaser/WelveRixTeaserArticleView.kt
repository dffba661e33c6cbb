/*
 * Shows an article teaser as a MaterialCardView that inflates its layout into itself, wraps the
 * children in TeaserViewHolder, and sets the footer, tag clickability, touch delegate and tooltips
 * from TeaserStyle. Callers then use bind for the headline, lead text, tag, comments, bookmark and
 * read state. Summary, body size, image, headline appearance and index each take their own call,
 * where a visibility of 1 means shown or enlarged. Click flows expose taps on the comments,
 * bookmark and tag.
 */
package teaser

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import app.resource.ids.ColorResources
import app.resource.ids.DimenResources
import app.resource.ids.DrawableResources
import app.resource.ids.StyleResourceIds
import app.resource.R_drawable
import app.resource.R_string
import app.teaser2.TeaserStyle
import app.ui.binding3.WelveRixTeaserBinding as ViewWelveRixTeaserBinding
import app.ui.clicks.ViewClickFlow
import app.ui.extensions.getThemeColor
import app.ui.extensions.ViewVisibility
import app.ui.util.ContextUtils
import com.bumptech.glide.Glide
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import text.html.HtmlFormatter
import ui.ImageLoader

/**
 * This view displays the teaser of an article.
 */
class WelveRixTeaserArticleView(
    context: Context,
    attrs: AttributeSet?,
    private val teaserConfig: TeaserStyle
) : MaterialCardView(context, attrs), WelveRixTeaserView {

    /**
     * Holds the inflated layout; it is always a ViewWelveRixTeaserBinding after init.
     */
    var binding: ViewBinding
    /**
     * Assigned in init right after the binding. Every view access in this class goes through it.
     */
    private val viewHolder: TeaserViewHolder

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is attached to this card, and this must happen before the view holder is
        // built because the holder reads the binding's views at once.
        binding = ViewWelveRixTeaserBinding.inflate(layoutInflater, this, true)
        viewHolder = TeaserViewHolder(binding as ViewWelveRixTeaserBinding)
        // A zero radius draws the card with square corners.
        radius = 0.0f
        setupUi(context)
    }

    /**
     * The getter builds a new list on each access. These four views are the footer that is shown
     * or hidden as a group.
     */
    private val bottomViews: List<View>
        get() = listOf(
            viewHolder.bookmarkButton,
            viewHolder.commentsCount,
            viewHolder.commentsIcon,
            viewHolder.bottomView
        )

    /**
     * Runs only when the footer is disabled. It keeps the other margins and sets the bottom margin
     * to viewMarginLarge. The cast requires the footer's parent to be a FrameLayout.
     */
    private fun applyBottomMargin() {
        val bottomMargin =
            resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
        val params = viewHolder.footer.layoutParams as FrameLayout.LayoutParams
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            params.rightMargin,
            bottomMargin
        )
    }

    /**
     * @param teaserArticleView whose bookmark button is being fitted with [TouchDelegate].
     */
    private fun applyTouchDelegate(teaserArticleView: WelveRixTeaserArticleView) {
        // The touch delegate is built from the bookmark button and this view's rectangle. It runs
        // later through post rather than in the constructor, so the rectangle is read after the
        // view has had a chance to be laid out.
        teaserArticleView.touchDelegate = ContextUtils.createTouchDelegate(
            teaserArticleView.viewHolder.bookmarkButton,
            ViewVisibility.getViewRect(teaserArticleView)
        )
    }

    /**
     * Hides the teaser footer.
     */
    private fun hideBottomViews() {
        for (view in bottomViews) {
            ViewVisibility.hide(view)
        }
    }

    /**
     * A view whose context holds no Activity counts as gone as well, so bind does nothing in that
     * case.
     */
    private fun isActivityGone(): Boolean {
        val activity = ContextUtils.findActivityOfView(this)
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /**
     * When the footer is disabled, nothing changes. Otherwise the button is shown either way: an
     * unbookmarked model uses setState with removeBookmark, and a bookmarked one uses
     * setBookmarked with shouldBookmark false.
     */
    private fun updateBookmark(isBookmarked: Boolean, animate: Boolean) {
        if (!teaserConfig.isBottomEnabled) {
            return
        }
        if (!isBookmarked) {
            ViewVisibility.show(viewHolder.bookmarkButton)
            viewHolder.bookmarkButton.setState(
                anim = animate,
                bookmarked = false,
                removeBookmark = true
            )
            return
        }
        ViewVisibility.show(viewHolder.bookmarkButton)

        viewHolder.bookmarkButton.setBookmarked(
            animate = animate,
            shouldBookmark = false
        )
    }

    /**
     * An empty URL first clears any pending Glide request on the image view, so an earlier load
     * cannot land after the placeholder is set. A non-empty URL loads through ImageLoader with a
     * solid surface-variant color as the placeholder.
     */
    private fun loadImage(url: String) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(viewHolder.teaserImage).clear(viewHolder.teaserImage)
            viewHolder.teaserImage.setImageDrawable(teaserConfig.emptyPlaceHolder)
            viewHolder.teaserImage.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    ColorResources.colorSurfaceVariant
                )
            )
        } else {
            val placeHolderDrawable = ColorDrawable(
                ContextCompat.getColor(
                    context,
                    ColorResources.colorSurfaceVariant
                )
            )

            ImageLoader.load(context)
                .url(url)
                .placeholder(placeHolderDrawable)
                .into(viewHolder.teaserImage)
        }
    }

    /**
     * A read teaser gets a primary-colored tag, black index text and the filled circle. An unread
     * one gets textColorPrimary on the tag, the theme's colorPrimarySurface on the index and the
     * non-filled circle.
     */
    private fun updateIndexHighlight(isRead: Boolean) {
        viewHolder.tagText.setTextColor(
            if (isRead) ContextCompat.getColor(
                context,
                ColorResources.colorPrimary
            ) else ContextCompat.getColor(
                context,
                ColorResources.textColorPrimary
            )
        )
        viewHolder.indexText.setTextColor(
            if (isRead) ContextCompat.getColor(
                context,
                android.R.color.black
            ) else context.getThemeColor(R.attr.colorPrimarySurface)
        )
        viewHolder.indexCircle.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (isRead) DrawableResources.shape_article_index_filled_circle_background else DrawableResources.shape_article_index_circle_background
            )
        )
    }

    /**
     * bind passes orEmpty, so a null lead text also hides the view. GONE removes it from the
     * layout.
     */
    private fun setHeadline(headline: String) {
        if (TextUtils.isEmpty(headline)) {
            ViewVisibility.gone(viewHolder.headlineText)
        } else {
            ViewVisibility.show(viewHolder.headlineText)
            viewHolder.headlineText.text = headline
        }
    }

    private fun setupTooltips(context: Context) {
        TooltipCompat.setTooltipText(
            viewHolder.bookmarkButton,
            context.getString(R_string.teaser_bookmarks_tooltip)
        )
        TooltipCompat.setTooltipText(
            viewHolder.commentsCount,
            context.getString(R_string.teaser_comments_tooltip)
        )
        TooltipCompat.setTooltipText(
            viewHolder.commentsIcon, context.getString(R_string.teaser_comments_tooltip)
        )
        // The tag tooltip is added only when tags are tappable.
        if (teaserConfig.isTapTagEnabled) {
            TooltipCompat.setTooltipText(
                viewHolder.tagText,
                context.getString(R_string.teaser_tag_tooltip)
            )
        }
    }

    /**
     * Called once from init. It sets footer visibility and the bookmark reset, then tag
     * clickability, then posts the touch delegate, and finally adds the tooltips.
     */
    private fun setupUi(context: Context) {
        applyBottomVisibility()
        updateTagClickable()
        scheduleTouchDelegate()
        setupTooltips(context)
    }

    /**
     * With tapping enabled, an opinion tag and a regular tag get different backgrounds. With
     * tapping disabled, the background is transparent.
     */
    private fun setTag(tag: String, isOpinionTag: Boolean) {
        if (TextUtils.isEmpty(tag)) {
            ViewVisibility.gone(viewHolder.tagText)
        } else {
            ViewVisibility.show(viewHolder.tagText)
            viewHolder.tagText.text = tag
            if (teaserConfig.isTapTagEnabled) {
                if (isOpinionTag) {
                    viewHolder.tagText.background = ContextCompat.getDrawable(
                        context, R_drawable.teaser_tag_opinion_background
                    )
                } else {
                    viewHolder.tagText.background = ContextCompat.getDrawable(
                        context, R_drawable.teaser_tag_background
                    )
                }
            } else {
                viewHolder.tagText.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    private fun applyBottomVisibility() {
        if (teaserConfig.isBottomEnabled) {
            showBottomViews()
        } else {
            hideBottomViews()
            applyBottomMargin()
        }
        // The bookmark button is reset to an unbookmarked state without animation, whether or not
        // the footer is enabled.
        viewHolder.bookmarkButton.setState(
            anim = false,
            bookmarked = false,
            removeBookmark = true
        )
    }

    private fun updateTagClickable() {
        if (teaserConfig.isTapTagEnabled) {
            viewHolder.tagText.isClickable = true
            viewHolder.tagText.isFocusable = true
        } else {
            viewHolder.tagText.isClickable = false
            viewHolder.tagText.isFocusable = false
        }
    }

    /**
     * Shows the teaser footer.
     */
    private fun showBottomViews() {
        for (view in bottomViews) {
            ViewVisibility.show(view)
        }
    }

    /**
     * The formatted text is set even when hidden. Only a visibility of 1 shows it, and any other
     * value, such as 0 or 2, makes it GONE.
     */
    override fun setSummary(visibility: Int, paragraphs: String) {
        viewHolder.summaryText.text =
            HtmlFormatter.format(paragraphs, 0, 0)
        viewHolder.summaryText.visibility =
            if (visibility == 1) View.VISIBLE else View.GONE
    }

    /**
     * A visibility of 1 gives textSizeH5 with a small top margin, and any other value gives
     * textSizeBody1 with a large top margin. The size is set in pixels because getDimension
     * returns pixels. The cast requires a LinearLayout parent, and the params are assigned back so
     * the new margin is applied.
     */
    override fun setBodySize(visibility: Int) {
        viewHolder.bodyText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, if (visibility == 1) {
                context.resources.getDimension(DimenResources.textSizeH5)
            } else {
                context.resources.getDimension(DimenResources.textSizeBody1)
            }
        )
        val params = viewHolder.bodyText.layoutParams as LinearLayout.LayoutParams
        params.setMargins(
            params.leftMargin, if (visibility == 1) {
                context.resources.getDimensionPixelSize(DimenResources.viewMarginSmall)
            } else {
                context.resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
            }, params.rightMargin, params.bottomMargin
        )
        viewHolder.bodyText.layoutParams = params
    }

    /**
     * Only 1 loads and shows the image. Other values make it INVISIBLE, which keeps its space in
     * the layout and starts no load.
     */
    override fun setImage(visibility: Int, url: String) {
        if (visibility == 1) {
            loadImage(url)
            ViewVisibility.show(viewHolder.teaserImage)
        } else {
            ViewVisibility.invisible(viewHolder.teaserImage)
        }
    }

    /**
     * Returns early when the hosting activity is missing, finishing or destroyed. Summary, image,
     * body size and index are not set here and need their own calls.
     */
    override fun bind(teaserArticleModel: app.teaser3.TeaserView.TeaserModel) {
        if (isActivityGone()) {
            return
        }
        setTitle(teaserArticleModel.body.headline)
        setHeadline(teaserArticleModel.body.leadText.orEmpty())
        setTag(teaserArticleModel.body.tag.name, teaserArticleModel.top.isOpinion)
        updateComments(
            teaserArticleModel.bottom.commentsEnabled,
            teaserArticleModel.bottom.commentCount
        )
        updateBookmark(teaserArticleModel.bottom.bookmarked, false)
        updateIndexHighlight(teaserArticleModel.isRead)
    }

    /**
     * Only 1 applies the bold Body1 appearance. Other values change nothing, so an appearance
     * applied earlier stays.
     */
    override fun setHeadlineAppearance(visibility: Int) {
        if (visibility == 1) {
            TextViewCompat.setTextAppearance(
                viewHolder.headlineText,
                StyleResourceIds.TextAppearance_Body1_Bold
            )
        }
    }

    /**
     * Taps on either the icon or the count arrive on one flow. The getter builds a new merged flow
     * on each access.
     */
    override val commentsClicks: Flow<Unit>
        get() = merge(
            ViewClickFlow.clicks(viewHolder.commentsIcon),
            ViewClickFlow.clicks(viewHolder.commentsCount)
        )

    /**
     * For example, (true, 5) shows the icon and the text "5", while (true, 0) shows the icon with
     * the count invisible. When comments are off, both views become INVISIBLE and keep their
     * space.
     */
    override fun updateComments(hasComments: Boolean, numberOfComments: Int) {
        if (!teaserConfig.isBottomEnabled) {
            return
        }
        if (hasComments) {
            ViewVisibility.show(viewHolder.commentsIcon)
            if (numberOfComments > 0) {
                ViewVisibility.show(viewHolder.commentsCount)
                viewHolder.commentsCount.text = numberOfComments.toString()
            } else {
                ViewVisibility.invisible(viewHolder.commentsCount)
            }
        } else {
            ViewVisibility.invisible(viewHolder.commentsCount)
            ViewVisibility.invisible(viewHolder.commentsIcon)
        }
    }

    private fun setTitle(title: String) {
        viewHolder.bodyText.text = title
    }

    override fun setIndexNumber(index: Int) {
        viewHolder.indexText.text = index.toString()
    }

    override val bookmarkClicks: Flow<Unit>
        get() = ViewClickFlow.clicks(viewHolder.bookmarkButton)


    /**
     * Returns a flow that completes at once without emitting, so this view never reports
     * select-to-remove taps.
     */
    override val selectToRemoveClicks: Flow<Unit>
        get() = flow { }

    override val tagClicks: Flow<Unit>
        get() = ViewClickFlow.clicks(viewHolder.tagText)


    /**
     * post defers the touch delegate until the view's message queue runs it, which comes after
     * construction.
     */
    private fun scheduleTouchDelegate() {
        post { applyTouchDelegate(this) }
    }
}
