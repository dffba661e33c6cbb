/*
 * Shows one subscription package as a selectable card with a plan label, a price, a bordered price
 * box and a checkbox icon. Callers build it with create, which gives it a new view id and binds
 * the package, then place it in a ConstraintLayout with attachTo. Any write to isSelected, from
 * bind or elsewhere, goes through setSelected and then refreshState, which rebinds the text and
 * applies the selected or unselected style.
 */
package com.jaltevio.subscription.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import app.ui.binding2.OfferingItemBinding
import design.R as DesignR
import dimension.dpToPx
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import subscription.R

class ProductView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The generated binding inflates the card's child views into this view, so views such as
     * titleText and priceText belong to this layout.
     */
    private val binding = OfferingItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Null until bind runs; while it is null, getPlanLabel returns an empty string and the price
     * text is set to null.
     */
    private var subscriptionPackage: Package? = null

    init {
        // Width comes from the product_view_width dimension in pixels and height wraps content.
        layoutParams = createLayoutParams()
    }

    private fun bindData() {
        binding.titleText.text = getPlanLabel()
        binding.priceText.text = subscriptionPackage?.product?.price
    }

    private fun applyBorderColor(@ColorRes color: Int) {
        // The cast below assumes shape_product_border inflates to a GradientDrawable; any other
        // drawable type throws ClassCastException.
        val drawable = getDrawable(context, R.drawable.shape_product_border)
        drawable?.let {
            val borderDrawable = it as GradientDrawable
            // A 1dp stroke converted to pixels, so the border keeps the same physical thickness on
            // every screen density.
            val borderWidth = dpToPx(1)
            borderDrawable.setStroke(borderWidth, getColor(context, color))
        }
        // This runs even when getDrawable returned null, and in that case the price container's
        // background is cleared.
        binding.priceContainer.background = drawable
    }

    private fun createLayoutParams(): LinearLayout.LayoutParams {
        val width = resources.getDimensionPixelSize(R.dimen.product_view_width)
        return LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Text is bound before styling. Both styles replace the title background, the border and the
     * icon, so calling this again gives the same result.
     */
    private fun refreshState() {
        bindData()

        if (isSelected) {
            applySelectedStyle()
        } else {
            applyUnselectedStyle()
        }
    }

    private fun applyUnselectedStyle() {
        // Unselected cards use colorSurfaceDark for the title text and the secondary on-primary
        // colour for the title tint and the price border.
        val surface = DesignR.color.colorSurfaceDark
        val border = DesignR.color.colorOnPrimarySurfaceSecondary

        binding.titleText.applyTitleStyle(surface, border)
        applyBorderColor(border)

        val icon = getDrawable(context, R.drawable.ic_topic_default_v2)
        binding.offeringCheckbox.setImageDrawable(icon)
    }

    /**
     * The bg argument sets the text colour, not the background. The title shape is tinted with
     * border, and the text is padded by viewMarginLarge above and viewMargin below.
     */
    private fun TextView.applyTitleStyle(@ColorRes bg: Int, @ColorRes border: Int) {
        val shape = AppCompatResources.getDrawable(context, R.drawable.shape_product_title)?.apply {
            setTint(getColor(context, border))
        }

        background = shape
        setPadding(
            0,
            resources.getDimensionPixelSize(DesignR.dimen.viewMarginLarge),
            0,
            resources.getDimensionPixelSize(DesignR.dimen.viewMargin)
        )
        setTextColor(getColor(context, bg))
    }

    private fun applySelectedStyle() {
        val surface = DesignR.color.colorSurfaceDark
        val primary = DesignR.color.colorPrimaryOnly
        binding.titleText.applyTitleStyle(surface, primary)
        applyBorderColor(primary)

        // The checked icon is tinted colorPrimaryDark, while the title and border use
        // colorPrimaryOnly.
        val icon = getDrawable(context, DesignR.drawable.ic_topic_checked_v2)?.apply {
            setTint(getColor(context, DesignR.color.colorPrimaryDark))
        }
        binding.offeringCheckbox.setImageDrawable(icon)
    }

    /**
     * Maps the package type to a string resource. ANNUAL also makes bestValueText visible. A null
     * package or any other type gives an empty label.
     */
    private fun getPlanLabel(): String {
        val res = context.resources
        return when (subscriptionPackage?.packageType) {
            PackageType.MONTHLY -> res.getString(R.string.plan_month)
            PackageType.WEEKLY -> res.getString(R.string.plan_week)
            PackageType.ANNUAL -> {
                binding.bestValueText.visibility = VISIBLE
                res.getString(R.string.plan_year)
            }

            else -> ""
        }
    }

    /**
     * Clones the constraints root already has, adds this view's constraints and applies them back.
     * Root must already contain this view, and this view must have an id. Top and bottom are
     * pinned to root. For example, a second card gets previousViewId set to the first card's id:
     * its start goes to the first card's end, its end goes to root's end, and the first card's end
     * is linked back to its start. If isFirst and hasSibling are both false, no start or end
     * constraint is added to this view.
     */
    fun attachTo(root: ConstraintLayout, isFirst: Boolean, hasSibling: Boolean, previousViewId: Int) {
        ConstraintSet().apply {
            clone(root)
            connect(id, ConstraintSet.TOP, root.id, ConstraintSet.TOP)
            connect(id, ConstraintSet.BOTTOM, root.id, ConstraintSet.BOTTOM)

            when {
                isFirst -> {
                    connect(id, ConstraintSet.START, root.id, ConstraintSet.START)
                }

                hasSibling -> {
                    connect(id, ConstraintSet.START, previousViewId, ConstraintSet.END)
                    connect(id, ConstraintSet.END, root.id, ConstraintSet.END)
                }
            }

            // A value of 0 is treated as having no previous view, so no link back is made.
            if (previousViewId != 0) {
                connect(previousViewId, ConstraintSet.END, id, ConstraintSet.START)
            }
        }.applyTo(root)
    }

    fun bind(subscriptionPackage: Package, isSelectedPackage: Boolean) {
        // This assignment already runs refreshState through setSelected before the new package is
        // stored. The refreshState call after the assignment shows the new package's label and
        // price.
        isSelected = isSelectedPackage
        this.subscriptionPackage = subscriptionPackage
        refreshState()
    }

    override fun setSelected(value: Boolean) {
        super.setSelected(value)
        refreshState()
    }

    companion object {
        /**
         * The id must be set before attachTo, because the ConstraintSet links views by id.
         */
        fun create(context: Context, subscriptionPackage: Package, isSelected: Boolean) = ProductView(context).apply {
            id = View.generateViewId()
            bind(subscriptionPackage, isSelected)
        }
    }
}
