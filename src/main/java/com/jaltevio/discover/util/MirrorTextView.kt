package com.jaltevio.discover.util

import android.content.Context
import android.util.AttributeSet
import app.analytics3.FontProvider
import dagger.hilt.android.EntryPointAccessors
import injection.AppComponent
import logging.Logger
import resources.R

class MirrorTextView(
        context: Context, attrs: AttributeSet?
) : BaseMirrorTextView(context, attrs) {

    var fontRepository: FontProvider = EntryPointAccessors.fromApplication(context, AppComponent::class.java).fontProvider

    init {
        // Runs during construction, after fontRepository is taken from the app's graph, so the font
        // is looked up and applied while the view is being inflated.
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // The TypedArray is recycled straight after the font name is read; it must not be used
        // afterwards.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MirrorTextView)
        setCustomFont(attributes.getString(R.styleable.MirrorTextView_mirrorFont))
        attributes.recycle()
    }

    private fun setCustomFont(font: String?) {
        // With no font attribute (null or empty), the view keeps the typeface inherited from
        // BaseMirrorTextView.
        if (font.isNullOrEmpty()) return
        val typeface = try {
            fontRepository.getTypeface(font)
        } catch (e: Exception) {
            Logger.e(e, "Font not found: %s", font)
            return
        }
        setTypeface(typeface)
    }
}
