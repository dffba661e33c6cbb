/*
 * Binds a factbox content block of an article into a LinearLayout card: a shaped, tinted
 * background, a title, a formatted body, an optional sponsorship line, an optional affiliate
 * warning and optional lead media. bindContent runs these steps in a fixed order on every bind.
 * The lead-media views are created on the first bind whose content has lead media, then kept and
 * reused on later binds. The sponsorship and affiliate parts both depend on isTypeEnabled. The
 * text views that show links share the movement method from the injected component, which handles
 * the URL spans built here.
 */
package app.article.holder

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.jaltevio.article.fragment.paragraph.ParagraphContentTypeView
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.sharednews.utils.text.URLSpanBoldAndNoUnderline
import injection.AppComponent
import article.cover.ArticleCoverView
import app.cover.CoverView
import app.cover.ImageCover
import app.article.ui.ArticleMetrics
import app.resources.DimenResources
import app.resources.IdResources
import app.resources.StringResources2
import app.resource.ids.ColorResources
import app.ui.extensions.ViewVisibility
import news.util.ApiUrls
import converter.BooleanIntConverter
import imaging.ImageRatioResolver
import image.PlaceholderProvider

/**
 * The component supplies the movement method, text sizes, the flavor config and the dependencies
 * passed to the cover views.
 */
class ArticleFactboxViewHolder(
        view: View,
        private val articleSingletonEntryPoint: AppComponent
) : ArticleViewHolder(view) {

    /**
     * Each view is looked up in itemView on first access. The init block touches the body,
     * sponsorship and affiliate views, so those lookups happen at construction; the title is first
     * looked up in bindContent.
     */
    private val titleView: TextView by lazy { itemView.findViewById<TextView>(IdResources.article_content_factbox_title) }
    private val sponsorshipView: TextView by lazy { itemView.findViewById<TextView>(IdResources.article_content_factbox_sponsorship) }
    private val bodyView: ParagraphContentTypeView by lazy { itemView.findViewById<ParagraphContentTypeView>(IdResources.article_content_factbox_body) }
    private val affiliateView: TextView by lazy { itemView.findViewById<TextView>(IdResources.article_content_factbox_affiliate) }

    private val typography: ArticleMetrics by lazy { articleSingletonEntryPoint.textSizeProvider }
    private val theme: PlaceholderProvider by lazy { articleSingletonEntryPoint.adsManager }
    private val tracker: ImageRatioResolver by lazy { articleSingletonEntryPoint.remoteConfig }
    /**
     * Both stay null until setupAdapter assigns them together, which is why bindLeadMedia can use
     * !! on both after that call.
     */
    private var adapter: ArticleCoverView? = null
    private var binder: ImageCover? = null
    private val styler = ArticleStyler()

    /**
     * Both helpers delegate to styler so createBackground stays free of shape and colour logic.
     */
    fun createShapeModel(roundedRadius: Float, cutRadius: Float) = styler.createShapeModel(roundedRadius, cutRadius)
    fun colorFor(articleUi: ArticleUi, context: Context) = styler.getColor(articleUi, context)

    /**
     * Movement methods are set once here, not on each bind, because they do not depend on the
     * content.
     */
    init {
        bodyView.movementMethod = articleSingletonEntryPoint.domainChecker
        sponsorshipView.movementMethod = articleSingletonEntryPoint.domainChecker
        // Link colour is set for the sponsorship and affiliate views only; the body keeps its
        // default link colour.
        sponsorshipView.setLinkTextColor(ContextCompat.getColor(itemView.context, ColorResources.colorPrimaryVariant))

        affiliateView.movementMethod = articleSingletonEntryPoint.domainChecker
        affiliateView.setLinkTextColor(ContextCompat.getColor(itemView.context, ColorResources.colorPrimaryVariant))
    }

    /**
     * The background is rebuilt on every bind because its fill colour depends on the article's
     * style.
     */
    override fun bindContent(articleUi: ArticleUi, content: Content) {
        // Background
        itemView.background = createBackground(articleUi)

        // Title
        titleView.text = content.title
        // typography.widthRatio is used as the title size in sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.widthRatio)

        // Body
        bodyView.setFormattedText(content.body, typography)

        // Sponsorship
        bindSponsorship(content)

        // Affiliate
        bindAffiliate(content)

        // Lead media
        bindLeadMedia(articleUi, content)
    }

    /**
     * Builds the cover binder and cover view once, then inserts the view as child index 2 of
     * itemView with large top, start and end margins. itemView must be a LinearLayout with at
     * least two children, or the cast or addView throws.
     */
    private fun setupAdapter() {
        val context = itemView.context
        val config = CoverView.captionConfig
        val maxWidth = articleSingletonEntryPoint.flavorConfig.logoRes
        binder = ImageCover(context, config, tracker, maxWidth)
        adapter = ArticleCoverView(context).also {
            it.bindDrawableCallback(theme, it)
        }

        // Add margins
        val margin = itemView.resources.getDimensionPixelSize(app.resource.ids.DimenResources.viewMarginLarge)
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = margin
        params.marginStart = margin
        params.marginEnd = margin

        // Add to parent
        (itemView as LinearLayout).addView(adapter, 2, params)
    }

    /**
     * With no lead media, an existing cover is hidden. If it was never created, nothing happens,
     * so holders that never see lead media never build one.
     */
    private fun bindLeadMedia(articleUi: ArticleUi, content: Content) {
        if (content.leadMedia != null) {
            if (adapter == null) {
                setupAdapter()
            }
            binder!!.bind(adapter!!, articleUi, content)
        } else {
            adapter?.visibility = View.GONE
        }
    }

    /**
     * The match is exact and case-sensitive, so "affiliate" or a null type code gives false.
     */
    private fun isAffiliate(content: Content): Boolean {
        return isTypeEnabled(content) && getTypeCode(content) == "AFFILIATE"
    }

    /**
     * It needs an enabled type, non-empty sponsor text and a non-empty type code. An enabled
     * "AFFILIATE" item with sponsor text therefore shows both the sponsorship line and the
     * affiliate warning.
     */
    private fun hasSponsorship(content: Content) =
            isTypeEnabled(content) && !getSponsorText(content).isNullOrEmpty() && !getTypeCode(content).isNullOrEmpty()

    private fun bindSponsorship(content: Content) {
        if (hasSponsorship(content)) {
            sponsorshipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.heightRatio)
            sponsorshipView.text = buildSponsorship(content)
            ViewVisibility.show(sponsorshipView)
        } else {
            ViewVisibility.hide(sponsorshipView)
        }
    }

    private fun bindAffiliate(content: Content) {
        if (isAffiliate(content)) {
            // Sets the body's bottom margin to 0 so the warning follows it directly. The cast
            // assumes the body sits in a LinearLayout.
            bodyView.layoutParams.let {
                it as LinearLayout.LayoutParams
                it.bottomMargin = 0
            }
            affiliateView.text = buildAffiliateWarning()
            affiliateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.textSize)
            ViewVisibility.show(affiliateView)
        } else {
            ViewVisibility.hide(affiliateView)
        }
    }

    /**
     * The corner sizes come from two dimension resources in pixels: viewMarginSmall rounds three
     * corners and the factbox cut radius cuts the top-right one.
     */
    private fun createBackground(articleUi: ArticleUi): MaterialShapeDrawable {
        val res = itemView.resources
        val rounded = res.getDimensionPixelSize(app.resource.ids.DimenResources.viewMarginSmall).toFloat()
        val cut = res.getDimensionPixelSize(DimenResources.article_detail_factbox_cut_corner_radius).toFloat()
        val shapeModel = createShapeModel(rounded, cut)
        return MaterialShapeDrawable(shapeModel).apply {
            fillColor = ColorStateList.valueOf(colorFor(articleUi, itemView.context))
        }
    }

    /**
     * "Tap here" must appear in the string resource. The span covers its 8 characters; if the
     * phrase is missing, indexOf gives -1 and setSpan rejects the negative start.
     */
    private fun buildAffiliateWarning(): Spanned {
        val affiliatesUrl = getAffiliateUrl()
        val message = itemView.resources.getString(StringResources2.article_lead_media_affiliate_warning)
        val beginIndex = message.indexOf("Tap here")
        val spanText = Spannable.Factory.getInstance().newSpannable(message)
        // A null affiliate URL becomes an empty-string span rather than skipping the span.
        val span = URLSpanBoldAndNoUnderline(affiliatesUrl.orEmpty())
        spanText.setSpan(
                span, beginIndex, beginIndex + 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanText
    }

    /**
     * The sponsor text is non-null here because bindSponsorship only calls this after
     * hasSponsorship passes.
     */
    private fun buildSponsorship(content: Content): Spannable {
        val sponsorText = getSponsorText(content)!!
        val typeCode = getTypeCode(content)
        val sponsorUrl = getSponsorUrl(content)

        var typeCodeDescription = typeCode

        val resources = itemView.resources

        // A known type code becomes a localized prefix; any other code is shown as it is.
        when (typeCode) {
            "PARTNERSHIP" -> typeCodeDescription =
                    resources.getString(StringResources2.article_content_factbox_partnership_with)
            "AFFILIATE" -> typeCodeDescription =
                    resources.getString(StringResources2.article_content_factbox_affiliate)
            "SPONSORED" -> typeCodeDescription =
                    resources.getString(StringResources2.article_content_factbox_sponsored_by)
            "ASSOCIATION" -> typeCodeDescription =
                    resources.getString(StringResources2.article_content_factbox_association_with)
            "STANDARD" -> typeCodeDescription =
                    resources.getString(StringResources2.article_content_factbox_advertiser_content)
        }

        // For example, the prefix for "PARTNERSHIP" with length 17 plus " Nordic" gives a
        // 24-character text, and the link spans 18..24. indexOf takes the first match, so if the
        // prefix itself contains the sponsor text, the link lands there.
        val spannable = SpannableStringBuilder(typeCodeDescription)
        spannable.append(" ")
        spannable.append(sponsorText)

        if (!sponsorUrl.isNullOrEmpty()) {
            val beginIndex = spannable.indexOf(sponsorText)
            val endIndex = beginIndex + sponsorText.length
            val link = URLSpanBoldAndNoUnderline(sponsorUrl)
            spannable.setSpan(link, beginIndex, endIndex, 0)
        }
        return spannable
    }


    /**
     * The URL is built from flavorConfig.language by ApiUrls.
     */
    private fun getAffiliateUrl(): String? {
        val affiliateEntitlement = articleSingletonEntryPoint.flavorConfig.language
        return ApiUrls.buildAffiliatesUrl(affiliateEntitlement)
    }

    private fun getSponsorUrl(content: Content): String? {
        return content.sponsorUrl
    }

    private fun getSponsorText(content: Content): String? {
        return content.sponsorText
    }

    private fun getTypeCode(content: Content): String? {
        return content.typeCode
    }

    /**
     * A null typeId counts as 0, and a fractional or long value is cut to an Int by toInt before
     * conversion.
     */
    private fun isTypeEnabled(content: Content): Boolean {
        return BooleanIntConverter.toBoolean(content.typeId?.toInt() ?: 0)
    }

}
