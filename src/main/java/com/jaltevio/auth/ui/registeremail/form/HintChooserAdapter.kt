/*
 * Feeds a dropdown whose row 0 is a hint string and whose other rows come from a label array. Each
 * of those rows maps to an entry in a separate value array with the same order. labels holds one
 * more entry than values, so row p > 0 maps to values[p - 1], and getItem returns an empty string
 * for the hint. Dropdown rows show the hint in the secondary color and the selected row in the
 * theme's primary color with a check image. The collapsed view only tells the hint apart from the
 * other rows. The owner must call setSelectedPosition to keep that highlight current.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.res.Ids
import app.res.Layouts
import app.resource.ids.ColorResources

class HintChooserAdapter(
    private val context: Context,
    @ArrayRes resValues: Int,
    resLabelValues: Int,
    @StringRes hint: Int) : BaseAdapter() {

    private val values: Array<CharSequence>
    /**
     * Index 0 is the hint and index i is the label for values[i - 1]; its size is the adapter's
     * count.
     */
    private val labels: MutableList<String>
    private var primaryColor = 0
    /**
     * Starts at 0, the hint, so no row shows a check until the owner sets a real position.
     */
    private var selectedPosition = 0

    init {
        val labels = ArrayList<String>()
        labels.add(context.getString(hint))

        val resLabels = context.resources.getTextArray(resLabelValues)
        for (label in resLabels.indices) {
            labels.add(resLabels[label].toString())
        }
        this.labels = labels

        this.values = context.resources.getTextArray(resValues)
        initColors()
    }

    private fun initColors() {
        // getResourceId returns the -1 default when the theme attribute does not resolve to a
        // resource reference, and the fallback below then applies.
        val attrs = intArrayOf(R.attr.colorPrimary)
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs)
        var primaryColorRes = typedArray.getResourceId(0, -1)
        typedArray.recycle()
        if (primaryColorRes == -1) {
            primaryColorRes = ColorResources.colorPrimary
        }
        primaryColor = ContextCompat.getColor(context, primaryColorRes)
    }

    private fun applyTextColor(position: Int, textView: TextView) {
        // Branches are tested in order, so the hint row stays secondary even when selectedPosition
        // is 0.
        when (position) {
            0 -> {
                textView.setTextColor(ContextCompat.getColor(context, ColorResources.textColorSecondary))
            }
            selectedPosition -> {
                textView.setTextColor(primaryColor)
            }
            else -> {
                textView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
            }
        }
    }

    private fun updateCheckVisibility(position: Int, ivChooser: AppCompatImageView) {
        // Reset first because a recycled convertView may still show the check from the row it held
        // before.
        ivChooser.visibility = View.GONE
        if (position == selectedPosition && position != 0) {
            ivChooser.visibility = View.VISIBLE
        }
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when the list provides one and inflates the dropdown layout only
        // otherwise.
        val rowView = convertView
                ?: LayoutInflater.from(context).inflate(Layouts.view_row_hint_chooser, parent, false)
        val tvChooser = rowView.findViewById<View>(Ids.tvChooser) as TextView
        val ivChooser = rowView.findViewById<View>(Ids.ivChooser) as AppCompatImageView
        tvChooser.text = labels[position]
        applyTextColor(position, tvChooser)
        updateCheckVisibility(position, ivChooser)
        return rowView
    }

    override fun getItem(position: Int): Any? {
        // Example: values [a, b] and labels [hint, A, B] give position 2 -> values[1] = b.
        return if (position == 0) "" else values[position - 1]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return labels.size
    }

    /**
     * Uses a different layout from the dropdown rows, and colors text only by hint versus
     * non-hint, with no selection color or check.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = convertView
                ?: LayoutInflater.from(context).inflate(Layouts.view_row_hint_chooser_resume, parent, false)
        val tvChooser = rowView.findViewById<View>(Ids.tvChooser) as TextView
        tvChooser.text = labels[position]

        // Apply text color
        val textColorRes = if (position == 0) ColorResources.textColorSecondary else android.R.color.black
        tvChooser.setTextColor(ResourcesCompat.getColor(context.resources, textColorRes, context.theme))
        return rowView
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    companion object
}
