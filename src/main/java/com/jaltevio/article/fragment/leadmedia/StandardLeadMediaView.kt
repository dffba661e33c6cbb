/*
 * Builds the standard lead media header by inflating the inherited layout and running initViews,
 * with no restyling afterwards. showAffiliate gives the affiliate notice a secondary-text
 * background, caption text and a primary-variant link colour. localLinkMovementMethod has to be
 * set before showAffiliate is called.
 */
package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.core.widget.TextViewCompat
import app.colorway.theme.ColorwayResolver
import app.resource.ids.ColorResources
import app.resource.ids.StyleResourceIds
import app.resource.ids.ThemeAttrs
import app.ui.extensions.color
import app.inject.LinkTouchMovementMethod

class StandardLeadMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LeadMediaView(context, attrs, defStyleAttr) {

    /**
     * Assign before showAffiliate; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localLinkMovementMethod: LinkTouchMovementMethod

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(layout, this, true)
        initViews()
    }

    /**
     * The colorway argument is unused, so the affiliate styling is the same for every article.
     */
    override fun showAffiliate(colorway: ColorwayResolver) {
        vArticleLeadAffiliate.setBackgroundColor(context.color(ColorResources.textColorSecondary))
        TextViewCompat.setTextAppearance(lblArticleLeadAffiliate, StyleResourceIds.Text_Caption)
        val payWallToInternals: Spannable = buildAffiliateWarning()

        lblArticleLeadAffiliate.movementMethod = localLinkMovementMethod
        lblArticleLeadAffiliate.setLinkTextColor(context.color(ColorResources.colorPrimaryVariant))
        lblArticleLeadAffiliate.text = payWallToInternals
    }

    val hasLeadTag: Boolean
        get() = true

    @AttrRes
    fun getTagButtonStyle(colorway: ColorwayResolver): Int {
        // Returns the standard attribute for every colorway.
        return ThemeAttrs.standardTagButtonStyle
    }
}
