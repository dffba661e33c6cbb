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
import extensions.getColorCompat
import app.inject.LinkTouchMovementMethod

class StandardLeadMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLeadMediaStandardView(context, attrs, defStyleAttr) {

    /**
     * This must be assigned before applyColorway runs, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localLinkMovementMethod: LinkTouchMovementMethod

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is attached to this view before setUpViews looks up its children.
        inflater.inflate(layout, this, true)
        setUpViews()
    }

    override fun applyColorway(colorway: ColorwayResolver) {
        vArticleLeadAffiliate.setBackgroundColor(context.getColorCompat(ColorResources.textColorSecondary))
        TextViewCompat.setTextAppearance(lblArticleLeadAffiliate, StyleResourceIds.Text_Caption)
        val payWallToInternals: Spannable = buildLeadSpannable()

        // A movement method is needed for the link spans in the lead text to react to taps; the
        // link colour is set separately from the caption appearance.
        lblArticleLeadAffiliate.movementMethod = localLinkMovementMethod
        lblArticleLeadAffiliate.setLinkTextColor(context.getColorCompat(ColorResources.colorPrimaryVariant))
        lblArticleLeadAffiliate.text = payWallToInternals
    }

    override val hasLeadTag: Boolean
        get() = true

    @AttrRes
    override fun getTagButtonStyle(colorway: ColorwayResolver): Int {
        return ThemeAttrs.standardTagButtonStyle
    }
}
