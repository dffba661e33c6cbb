/*
 * Supplies a default typeface and named typefaces, and loads raw font bytes.
 */
package app.analytics3

import android.graphics.Typeface

interface FontProvider {
    val defaultTypeface: Typeface
    fun getTypeface(name: String): Typeface
    fun loadFontData(data: ByteArray)
}
