package com.jaltevio.sharednews.utils.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A link drawn in bold, without the underline.
 */
class URLSpanBoldAndNoUnderline(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.typeface = Typeface.create(ds.typeface, Typeface.BOLD)
    }
}
