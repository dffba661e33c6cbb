/*
 * Builds typefaces from the system sans-serif families on every call, with no caching, so each
 * call returns a fresh lookup.
 */
package com.jaltevio.article.fragment

import android.content.Context
import android.graphics.Typeface

/**
 * Default implementation of TypefaceProvider using system fonts
 */
class DefaultTypefaceProvider(private val context: Context) : TypefaceProvider {

    override fun getRegularTypeface(): Typeface {
        return Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun getBoldTypeface(): Typeface {
        return Typeface.create("sans-serif", Typeface.BOLD)
    }

    /**
     * Not part of TypefaceProvider, so callers need this concrete type; uses the medium family
     * with BOLD style.
     */
    fun getMediumTypeface(): Typeface {
        return Typeface.create("sans-serif-medium", Typeface.BOLD)
    }
}
