/*
 * Inflates its layout into itself and applies the styled attributes once, during construction.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding2.TwoLineViewBinding

/** Two stacked text lines whose texts and sizes come from the TwoLineView attributes. */
class TwoLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent attaches the inflated lines to this view.
     */
    private val binding = TwoLineViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineView, defStyleAttr, 0)
        binding.firstLine.text = a.getText(R.styleable.TwoLineView_textFirst)
        binding.secondLine.text = a.getText(R.styleable.TwoLineView_textSecond)
        // Sizes are set only when the attribute is present, so the layout's own size stays
        // otherwise; getDimension returns pixels, hence the pixel unit.
        if (a.hasValue(R.styleable.TwoLineView_textSizeFirst)) {
            binding.firstLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TwoLineView_textSizeFirst, 0f))
        }
        if (a.hasValue(R.styleable.TwoLineView_textSizeSecond)) {
            binding.secondLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TwoLineView_textSizeSecond, 0f))
        }
        // The typed array is read fully before being recycled here.
        a.recycle()
    }
}
