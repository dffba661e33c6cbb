/*
 * Shows an article's lead block (image, heading, lead text, author, timestamp, live and tag flags,
 * affiliate note) inside a ConstraintLayout that the presenter drives through the
 * LeadMediaContract callbacks. A caller must first call setPresenterAndClicks and initViews;
 * initViews looks up the child views, wires click handling and builds the pulsing live dot, corner
 * radii and placeholder drawables that later calls read. The presenter's bind then calls back into
 * the show/hide/set methods. Clicks on the image, author or tag become ArticleEvents on the shared
 * relay, and attach/detach pauses or resumes the presenter's timestamps and the pulse animation.
 */
package com.jaltevio.article.fragment.leadmedia

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TooltipCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.article4.ArticleEvent
import app.article.ui.CircleTransform
import app.colorway.theme.ColorwayResolver
import app.config.FlavorConfig
import app.resource.ids.ColorResources
import app.resource.ids.ThemeAttrs
import app.resource.ids.ThemeDimenResources
import app.resource.ids.ThemeDrawableResources
import app.resource.ids.ThemeIdResources
import app.resources.DimenResources
import app.resources.DrawableResources
import app.resources.IdResources
import app.resources.LayoutResources
import app.resources.StringResources2
import app.ui.extensions.getThemeColor
import app.ui.extensions.color
import app.ui.extensions.formatDuration
import app.ui.extensions.ViewVisibility
import app.ui.util.LiveIndicator
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.sharednews.utils.text.URLSpanBoldAndNoUnderline
import corners.CornerType
import javax.inject.Inject
import kotlin.math.roundToInt
import news.util.ApiUrls
import relay.EventRelay
import transformations.CornerRadii
import ui.ImageLoader

/**
 * A Lead view displays the main article content such as the image and the heading.
 */
abstract class LeadMediaView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), LeadMediaContract, View.OnClickListener {
    /**
     * Built on first use from cornerRadius, so touching it before initViews has read the dimension
     * fixes the radius at 0 for the life of the view.
     */
    private val imageNotAvailableBackgroundDrawable: Drawable by lazy {
        GradientDrawable().apply {
            setColor(context.color(ColorResources.colorSurfaceVariant))
            cornerRadii = CornerType.toRadii(CornerType.AllCorners, cornerRadius.toFloat())
        }
    }

    /**
     * The corner radii and the next two fields stay null until initViews; showImage picks one
     * radii/drawable pair by its flag.
     */
    private var cornerRadiiRounded: CornerRadii? = null
    private var cornerRadiiFlat: CornerRadii? = null
    private var cornerRadius = 0
    /**
     * Both hold the gray placeholder drawables loaded in initViews and serve as the error image in
     * showImage, one per corner style.
     */
    private var liveFlagDrawableDefault: Drawable? = null
    private var liveFlagDrawableFlat: Drawable? = null

    /**
     * Subclasses may override this to point at another layout resource.
     */
    @get:LayoutRes
    open val layout: Int = LayoutResources.article_detail_lead_media

    /**
     * Injected; needed by hideImage for the logo and by the affiliate URL for the language.
     */
    @Inject
    lateinit var flavorConfig: FlavorConfig


    /**
     * Set only by setPresenterAndClicks; bind, onClick and attach/detach all read it.
     */
    protected lateinit var presenter: LeadMediaPresenter

    private var imageView: ImageView? = null
    private var imageIconView: ImageView? = null
    protected lateinit var flagTextView: TextView
    private lateinit var lblArticleLeadMediaLive: TextView
    private lateinit var btnTag: Button
    private lateinit var flLeadMediaTag: FrameLayout
    protected lateinit var headingTextView: TextView
    protected lateinit var leadTextTextView: TextView
    private lateinit var timestampTextView: TextView
    private lateinit var megaphoneTextView: TextView
    private lateinit var authorTextView: TextView
    protected var authorJobTitleTextView: TextView? = null
    protected lateinit var authorImageView: ImageView
    /**
     * Receives every click event from onClick; set alongside the presenter.
     */
    private lateinit var clicksSubject: EventRelay<ArticleEvent>

    protected lateinit var lblArticleLeadAffiliate: TextView
    protected lateinit var vArticleLeadAffiliate: View
    private lateinit var lblArticleLeadVideoDuration: TextView

    /**
     * A single animator and drawable are shared by flagTextView and the live label, so starting or
     * ending it affects the dot on both views.
     */
    protected lateinit var liveFlagCircleAnimator: ObjectAnimator
    private lateinit var liveFlagCircleDrawable: Drawable

    /**
     * Binds the article and its content through the presenter.
     */
    open fun bind(articleUi: ArticleUi, content: Content) {
        // The presenter fills the view through the contract callbacks before the subclass hook
        // runs, so onContentBound sees the bound state.
        presenter.bind(articleUi, content)
        onContentBound()
    }

    /**
     * Called after the content has been bound; subclasses may adjust their layout here.
     */
    open fun onContentBound() {}

    override fun setTimestamp(publishedDateLabel: CharSequence?) {
        timestampTextView.text = publishedDateLabel
    }

    /**
     * Makes the megaphone label visible every time; nothing here hides it again.
     */
    override fun setCreditText(megaphone: String, color: Int) {
        megaphoneTextView.visibility = VISIBLE
        megaphoneTextView.setBackgroundColor(color)
        megaphoneTextView.text = megaphone
    }

    override fun setAuthorText(publishedAuthor: CharSequence?) {
        authorTextView.text = publishedAuthor
    }

    /**
     * BREAKING and EXCLUSIVE headings get a colored prefix span, while LIVE and NORMAL stay plain;
     * the size is applied in sp.
     */
    override fun showBadge(heading: String, headingSize: Float, headingType: LeadMediaType) {
        val headingText: CharSequence = when (headingType) {
            LeadMediaType.BREAKING -> applyBreakingSpan(heading)
            LeadMediaType.EXCLUSIVE -> applyExclusiveSpan(heading)
            LeadMediaType.LIVE,
            LeadMediaType.NORMAL -> heading
        }

        headingTextView.setTextSize(COMPLEX_UNIT_SP, headingSize)
        headingTextView.text = headingText

        // For LIVE, the heading is replaced with leading spaces so its first line leaves room
        // about as wide as the live label. Example: a 60px label and 12px spaces give 60/12 = 5,
        // plus 2, so 7 spaces.
        if (headingType == LeadMediaType.LIVE) {
            // A label that has been laid out and has no pending layout has a usable width;
            // otherwise the width would be 0 and too few spaces would be added.
            if (ViewCompat.isLaidOut(lblArticleLeadMediaLive) && !lblArticleLeadMediaLive.isLayoutRequested) {
                // View has at least one pass, we can measure its size right away.
                val width = lblArticleLeadMediaLive.width
                val spaceWidth = headingTextView.paint.measureText(" ")
                val spacesToAdd = (width / spaceWidth).roundToInt() + 2
                val whiteSpace = " ".repeat(spacesToAdd)
                headingTextView.setText(whiteSpace + heading)
            } else {
                // Runs once after the label's next layout, when its real width is known.
                lblArticleLeadMediaLive.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the padding is computed only on the first layout
                        // change, not on every later one.
                        view.removeOnLayoutChangeListener(this)
                        // The live label has just been measured, so the white spaces can be added now.
                        val width = lblArticleLeadMediaLive.width
                        val spaceWidth = headingTextView.paint.measureText(" ")
                        val spacesToAdd = (width / spaceWidth).roundToInt() + 2
                        val whiteSpace = " ".repeat(spacesToAdd)
                        headingTextView.setText(whiteSpace + heading)
                    }
                })
            }
        }
    }

    /**
     * Colors characters 0 to 10 of the heading; the heading must be at least 10 characters long,
     * or setSpan throws.
     */
    private fun applyBreakingSpan(heading: String): CharSequence {
        val string = SpannableString(heading)
        val color = context.color(ColorResources.colorLiveBreaking)
        val foregroundColorSpan = ForegroundColorSpan(color)
        string.setSpan(foregroundColorSpan, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return string
    }

    /**
     * Same as the breaking span but over the first 11 characters with the exclusive color; shorter
     * headings make setSpan throw.
     */
    private fun applyExclusiveSpan(heading: String): CharSequence {
        val string = SpannableString(heading)
        val color = context.color(ColorResources.colorExclusive)
        val foregroundColorSpan = ForegroundColorSpan(color)
        string.setSpan(foregroundColorSpan, 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return string
    }

    /**
     * GONE removes the image from layout, unlike hideAuthor, which keeps the space with INVISIBLE.
     */
    override fun collapseAuthorImage() {
        authorImageView.visibility = GONE
    }

    /**
     * Resets the background and scale type that hideImage may have set, so a reused view shows the
     * photo cropped instead of the logo layout.
     */
    override fun showImage(mainImageUrl: String?, shouldRoundCorners: Boolean) {
        imageView?.background = null
        imageView?.scaleType = ImageView.ScaleType.CENTER_CROP

        val radii: CornerRadii?
        val errorDrawable: Drawable?
        if (shouldRoundCorners) {
            radii = cornerRadiiRounded
            errorDrawable = liveFlagDrawableDefault
        } else {
            radii = cornerRadiiFlat
            errorDrawable = liveFlagDrawableFlat
        }

        // The URL, the chosen radii and error drawable go to ImageLoader; imageView must have been
        // found by initViews, or the !! throws.
        ImageLoader
            .with(context)
            .s(mainImageUrl)
            .f1(radii)
            .U(errorDrawable)
            .v0(imageView!!)
    }

    /**
     * Shows the flavor's logo on a rounded surface-colored background with FIT_CENTER, and limits
     * the height to the placeholder logo height.
     */
    override fun hideImage(url: String?) {
        imageView?.setImageDrawable(null)
        imageView?.background = imageNotAvailableBackgroundDrawable
        imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        // The width comes from getMainImageWidth, which is 0; in a ConstraintLayout a 0 size lets
        // the constraints decide it.
        setMainImageSize(
            getMainImageWidth(),
            resources.getDimensionPixelSize(ThemeDimenResources.placeholder_logo_large_height)
        )
        val placeholderDrawable = AppCompatResources.getDrawable(context, flavorConfig.logoRes)
        ImageLoader
            .with(context)
            .E(placeholderDrawable)
            .U(placeholderDrawable)
            .v0(imageView!!)
    }

    /**
     * Makes the image clickable and shows the gallery icon with a tooltip; onClick turns image and
     * icon taps into a ReloadEvent.
     */
    override fun showPhotoGallery() {
        imageView?.isClickable = true
        imageIconView?.let {
            it.setImageResource(DrawableResources.ic_fab_gallery)
            ViewVisibility.visible(it)
            TooltipCompat.setTooltipText(it, it.resources.getString(StringResources2.article_content_cover_gallery_tooltip))
        }
    }

    override fun showVideo() {
        imageView?.isClickable = true
        imageIconView?.let {
            it.setImageResource(ThemeDrawableResources.ic_play)
            ViewVisibility.visible(it)
            TooltipCompat.setTooltipText(it, it.resources.getString(StringResources2.article_content_cover_video_tooltip))
        }
    }

    /**
     * Turns off image clicks and hides the overlay icon set by showPhotoGallery or showVideo.
     */
    override fun showArticle() {
        imageView?.isClickable = false
        imageIconView?.isVisible = false
    }

    fun showCaption() {
        ViewVisibility.show(leadTextTextView)
    }

    /**
     * Puts the pulsing dot at the start of the flag text, spaced by the small margin, and starts
     * the shared pulse.
     */
    override fun showLiveVideo() {
        flagTextView.compoundDrawablePadding = resources.getDimensionPixelSize(ThemeDimenResources.viewMarginSmall)
        flagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(liveFlagCircleDrawable, null, null, null)
        liveFlagCircleAnimator.start()
        flagTextView.visibility = VISIBLE
        flagTextView.text = context.getString(StringResources2.live)
    }

    /**
     * Despite its name, this ends the shared pulse and hides the flag text with its dot; the lead
     * text is untouched.
     */
    override fun hideCaption() {
        liveFlagCircleAnimator.end()
        flagTextView.compoundDrawablePadding = 0
        flagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        flagTextView.visibility = GONE
    }

    /**
     * Ending the shared animator also stops the dot if it is still shown on flagTextView.
     */
    override fun hideLabel() {
        liveFlagCircleAnimator.end()
        lblArticleLeadMediaLive.visibility = GONE
    }

    override fun showLiveBadge() {
        lblArticleLeadMediaLive.compoundDrawablePadding = resources.getDimensionPixelSize(ThemeDimenResources.viewMarginSmall)
        lblArticleLeadMediaLive.setCompoundDrawablesRelativeWithIntrinsicBounds(liveFlagCircleDrawable, null, null, null)
        liveFlagCircleAnimator.start()
        lblArticleLeadMediaLive.visibility = VISIBLE
    }

    /**
     * INVISIBLE keeps the author views' space, and the timestamp is then moved to the left
     * guideline.
     */
    override fun hideAuthor() {
        authorImageView.visibility = INVISIBLE
        authorTextView.visibility = INVISIBLE
        applyTimestampConstraints()
    }

    override fun hideAuthorImage() {
        authorImageView.visibility = GONE
    }

    /**
     * Clones the current constraints of this layout, drops the timestamp's END link, pins its
     * START to the guideline, and writes the set back.
     */
    private fun applyTimestampConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.clear(
            IdResources.article_lead_media_timestamp,
            ConstraintSet.END
        )
        constraintSet.connect(
            IdResources.article_lead_media_timestamp,
            ConstraintSet.START,
            IdResources.article_lead_media_left_guideline, ConstraintSet.START,
            0
        )
        constraintSet.applyTo(this)
    }

    override fun hideTimestamp() {
        timestampTextView.visibility = INVISIBLE
    }

    /**
     * After the affiliate views are gone, the image's top is tied to the bottom of the lead text
     * so no gap is left.
     */
    override fun hideCredit() {
        lblArticleLeadAffiliate.visibility = GONE
        vArticleLeadAffiliate.visibility = GONE

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.connect(
            IdResources.article_lead_media_image_view, ConstraintSet.TOP,
            IdResources.article_lead_media_lead_text, ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(this)
    }

    override fun hideBadgeIcon() {
        // 0 is a fully transparent color, which clears the surface set by showBreakingBadge.
        headingTextView.setBackgroundColor(0)
    }

    override fun setVideoDuration(seconds: Int) {
        lblArticleLeadVideoDuration.text = seconds.formatDuration()
        lblArticleLeadVideoDuration.visibility = VISIBLE
    }

    override fun setCaptionText(leadText: CharSequence, fontSize: Float) {
        leadTextTextView.setTextSize(COMPLEX_UNIT_SP, fontSize)
        leadTextTextView.text = leadText
    }

    override fun setAuthorJobTitle(jobTitle: String) {
    }

    override fun showBreakingBadge() {
        headingTextView.setBackgroundColor(
            context.color(ColorResources.colorLiveBreakingSurface)
        )
    }

    /**
     * Shows the caption as plain flag text: the pulse ends and the dot is removed first, so a live
     * flag doesn't linger beside a tag caption.
     */
    override fun setTagText(caption: CharSequence?, colorwayWidgetPainter: ColorwayResolver) {
        liveFlagCircleAnimator.end()
        flagTextView.compoundDrawablePadding = 0
        flagTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            null,
            null
        )
        flagTextView.visibility = VISIBLE
        flagTextView.text = caption
    }

    /**
     * Builds a MaterialButton whose default style comes from getColorwayAttr and adds it to the
     * tag container; its id is what onClick matches. A non-clickable tag is disabled and gets no
     * listener or tooltip.
     */
    override fun setTags(tagText: CharSequence, colorwayWidgetPainter: ColorwayResolver, isClickable: Boolean) {
        btnTag = MaterialButton(context, null, getColorwayAttr(colorwayWidgetPainter))
        btnTag.id = ThemeIdResources.btnArticleDetailTag
        btnTag.text = tagText
        btnTag.isAllCaps = isTagAllCaps()
        flLeadMediaTag.addView(btnTag)
        if (isClickable) {
            btnTag.setOnClickListener(this)
            TooltipCompat.setTooltipText(btnTag, resources.getString(StringResources2.article_lead_media_tag_tooltip))
        } else {
            btnTag.isEnabled = false
        }
    }

    /**
     * Subclasses return true to show tag text in all caps.
     */
    open fun isTagAllCaps(): Boolean = false

    private fun getMainImageWidth(): Int = 0

    /**
     * Changes the existing layout params in place and sets them back so the view asks for a new
     * layout.
     */
    private fun setMainImageSize(width: Int, height: Int) {
        val params = imageView?.layoutParams
        params?.width = width
        params?.height = height
        imageView?.layoutParams = params
    }

    /**
     * Loads the author photo with CircleTransform, falling back to the given default drawable.
     */
    override fun loadAuthorImage(authorImageUrl: String?, defaultDrawable: Drawable?) {
        ImageLoader
            .with(context)
            .s(authorImageUrl)
            .f0(CircleTransform(context))
            .U(defaultDrawable)
            .v0(authorImageView)
    }

    /**
     * Shows the affiliate label and lets the subclass style it with the colorway.
     */
    override fun hideTag() {
        // Hides the whole tag container, including any button added by setTags.
        flLeadMediaTag.visibility = GONE
    }

    /**
     * Default style attribute for the tag button; subclasses may pick one from the resolver.
     */
    override fun getColorwayAttr(colorwayWidgetPainter: ColorwayResolver): Int = ThemeAttrs.colorway

    /**
     * Shows both affiliate views, then the subclass fills them through showAffiliate.
     */
    override fun showColorway(colorwayWidgetPainter: ColorwayResolver) {
        lblArticleLeadAffiliate.visibility = VISIBLE
        vArticleLeadAffiliate.visibility = VISIBLE
        showAffiliate(colorwayWidgetPainter)
    }

    private fun getAffiliateUrl(): String = ApiUrls.instance.buildAffiliatesUrl(flavorConfig.language)

    /**
     * Makes the phrase "Tap here" in the warning string a bold, non-underlined link to the
     * affiliate URL. Example: if the phrase starts at index 20, the span covers 20 to 28. The
     * string must contain the phrase, or indexOf gives -1 and setSpan throws.
     */
    fun buildAffiliateWarning(): Spannable {
        val text =
            resources.getString(StringResources2.article_lead_media_affiliate_warning)

        val searchableText = "Tap here"
        val urlStart = text.indexOf(searchableText)
        val urlEnd = urlStart + searchableText.length

        return Spannable.Factory.getInstance().newSpannable(text).apply {
            setSpan(URLSpanBoldAndNoUnderline(getAffiliateUrl()), urlStart, urlEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    abstract fun showAffiliate(colorwayWidgetPainter: ColorwayResolver)

    /**
     * Must run after the layout is inflated and before any contract call: views are bound before
     * listeners are set on them, and the animator, radii and placeholders are created here for
     * later use.
     */
    fun initViews() {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        bindViews()
        setClickListeners()
        setupLiveFlagAnimator()

        // The rounded radius is also read by the lazy unavailable-image background, so it must be
        // set before hideImage first runs.
        cornerRadius = resources.getDimensionPixelSize(DimenResources.lead_image_rounded_corners)
        cornerRadiiRounded = CornerRadii(cornerRadius, 0, CornerRadii.CornerMode.ALL)
        cornerRadiiFlat = CornerRadii(0, 0, CornerRadii.CornerMode.ALL)

        liveFlagDrawableDefault = ResourcesCompat.getDrawable(
            resources,
            DrawableResources.placeholder_solid_gray_article_detail,
            context.theme
        )

        liveFlagDrawableFlat = ResourcesCompat.getDrawable(
            resources,
            DrawableResources.placeholder_solid_gray_article_detail_flat_corners,
            context.theme
        )
    }

    /**
     * The image, icon and job title views are nullable, so layouts may leave them out; the other
     * ids must exist, or the non-null assignments fail.
     */
    private fun bindViews() {
        imageView = findViewById(IdResources.article_lead_media_image_view)
        imageIconView = findViewById(IdResources.article_lead_media_image_icon)
        flagTextView = findViewById(IdResources.lblArticleLeadMediaSubType)
        lblArticleLeadMediaLive = findViewById(IdResources.lblArticleLeadMediaLive)
        flLeadMediaTag = findViewById(IdResources.flLeadMediaTag)
        headingTextView = findViewById(IdResources.article_lead_media_heading)
        leadTextTextView = findViewById(IdResources.article_lead_media_lead_text)
        authorImageView = findViewById(IdResources.article_lead_media_author_image)
        authorTextView = findViewById(IdResources.article_lead_media_author_name)
        authorJobTitleTextView = findViewById(IdResources.article_lead_media_author_job_title)
        timestampTextView = findViewById(IdResources.article_lead_media_timestamp)
        megaphoneTextView = findViewById(IdResources.lblArticleLeadMegaphone)
        vArticleLeadAffiliate = findViewById(IdResources.vArticleLeadAffiliate)
        lblArticleLeadAffiliate = findViewById(IdResources.lblArticleLeadAffiliate)
        lblArticleLeadVideoDuration = findViewById(IdResources.lblArticleLeadDuration)
    }

    private fun setClickListeners() {
        imageView?.setOnClickListener(this)
        imageIconView?.setOnClickListener(this)
        authorTextView.setOnClickListener(this)
        authorImageView.setOnClickListener(this)
    }

    /**
     * The drawable needs explicit bounds from its intrinsic size so it is drawn when set as a
     * compound drawable; the pulse animator then drives this one drawable.
     */
    private fun setupLiveFlagAnimator() {
        liveFlagCircleDrawable = LiveIndicator.createLiveDrawable(context)
        liveFlagCircleDrawable.bounds = Rect(
            0, 0,
            liveFlagCircleDrawable.intrinsicWidth, liveFlagCircleDrawable.intrinsicHeight
        )
        liveFlagCircleAnimator = LiveIndicator.createPulseAnimator(liveFlagCircleDrawable)
    }

    /**
     * Sends one event per tapped view id; the author event carries the presenter's current
     * authors, and unknown ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            IdResources.article_lead_media_image_view, IdResources.article_lead_media_image_icon -> {
                clicksSubject.onNext(ArticleEvent.ReloadEvent)
            }
            IdResources.article_lead_media_author_image, IdResources.article_lead_media_author_name -> {
                clicksSubject.onNext(ArticleEvent.AuthorsBlockClickedEvent(authors = presenter.getAuthors()))
            }
            ThemeIdResources.btnArticleDetailTag -> {
                clicksSubject.onNext(ArticleEvent.LeadMediaTagClickedEvent(v))
            }
        }
    }

    /**
     * Must be called before bind, any click, or attaching to a window, since those read both
     * lateinit fields.
     */
    fun setPresenterAndClicks(
        presenter: LeadMediaPresenter,
        clicks: EventRelay<ArticleEvent>
    ) {
        this.presenter = presenter
        this.clicksSubject = clicks
    }

    /**
     * Timestamps are resumed while attached and paused on detach. presenter must already be set
     * through setPresenterAndClicks, or this lateinit access throws.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.resumeTimestamps()
        // The animator may not exist yet if the view is attached before initViews, so it is
        // checked before resuming.
        if (::liveFlagCircleAnimator.isInitialized) liveFlagCircleAnimator.resume()
    }

    override fun onDetachedFromWindow() {
        // Pausing happens before super so presenter and animator stop while the view is still
        // attached.
        presenter.pauseTimestamps()
        if (::liveFlagCircleAnimator.isInitialized) liveFlagCircleAnimator.pause()
        super.onDetachedFromWindow()
    }
}
