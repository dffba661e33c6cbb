/*
 * Builds the opinion variant of the lead media header. It inflates the layout named by its layout
 * override and lets the inherited initViews bind the child views, then restyles them. The flag
 * gets the opinion shape and black text, while the heading and lead text switch to
 * on-primary-surface appearances. An opinion background view is shown and the lead image is
 * stretched across the parent. showAffiliate styles the affiliate notice to match and needs
 * localLinkMovementMethod assigned first.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import com.google.android.material.R
import app.colorway.theme.ColorwayResolver
import app.resource.ids.ColorResources
import app.resource.ids.StyleResourceIds
import app.resource.ids.ThemeAttrs
import app.ui.extensions.color
import app.ui.extensions.getThemeColor
import app.inject.LinkTouchMovementMethod
import app.resources.DrawableResources
import app.resources.IdResources
import app.resources.LayoutResources

class OpinionLeadMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeadMediaView(context, attrs, defStyleAttr) {

    override val layout: Int = LayoutResources.article_detail_lead_media

    /**
     * Must be assigned before showAffiliate runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localLinkMovementMethod: LinkTouchMovementMethod

    init {
        // Inflation and initViews must come before applyOpinionStyle, which works on the child
        // views.
        LayoutInflater.from(context).inflate(layout, this, true)
        initViews()
        applyOpinionStyle()
    }

    private fun applyOpinionStyle() {
        flagTextView.setBackgroundResource(DrawableResources.shape_opinion)
        flagTextView.setTextColor(Color.BLACK)


        TextViewCompat.setTextAppearance(headingTextView, StyleResourceIds.Text_H5_OnPrimarySurface)
        findViewById<View>(IdResources.article_lead_media_opinion_background).visibility = View.VISIBLE
        // Pin the lead image to both sides of the parent.
        val constraintSet = ConstraintSet()
        // Cloning the current constraints first keeps every other connection when applyTo writes
        // the set back.
        constraintSet.clone(this)
        constraintSet.connect(IdResources.article_lead_media_image_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(IdResources.article_lead_media_image_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.applyTo(this)
        TextViewCompat.setTextAppearance(leadTextTextView, StyleResourceIds.Text_Subtitle1_OnPrimarySurface)
    }

    override fun showAffiliate(colorway: ColorwayResolver) {
        // The colorway argument is not read; colours come from the theme and colour resources.
        vArticleLeadAffiliate.setBackgroundColor(context.getThemeColor(R.attr.colorOnPrimarySurface))
        TextViewCompat.setTextAppearance(lblArticleLeadAffiliate, StyleResourceIds.Text_Caption_OnPrimarySurface)
        val payWallToInternals: Spannable = buildAffiliateWarning()

        lblArticleLeadAffiliate.movementMethod = localLinkMovementMethod
        lblArticleLeadAffiliate.setLinkTextColor(context.color(ColorResources.colorOpinion))
        lblArticleLeadAffiliate.text = payWallToInternals
    }

    /**
     * Always true, whatever the article data.
     */
    val hasLeadTag: Boolean
        get() = true


    @StyleRes
    fun getTagButtonStyle(colorway: ColorwayResolver): Int {
        // Returns the same attribute for every colorway.
        return ThemeAttrs.opinionTagButtonStyle
    }
}
