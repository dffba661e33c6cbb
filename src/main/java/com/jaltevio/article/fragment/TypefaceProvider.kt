/*
 * Contract through which callers get a regular and a bold Typeface.
 */
package com.jaltevio.article.fragment

import android.graphics.Typeface

/**
 * Interface for providing typefaces
 */
interface TypefaceProvider {
    fun getRegularTypeface(): Typeface
    fun getBoldTypeface(): Typeface
}
