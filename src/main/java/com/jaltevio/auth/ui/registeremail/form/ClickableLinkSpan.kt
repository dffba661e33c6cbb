/*
 * Clickable text span that forwards taps to an OnLinkClickListener and draws the link in a given
 * colour without an underline.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

internal class ClickableLinkSpan(
    private val onClick: FormFragment.OnLinkClickListener,
    @ColorInt private val linkColor: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.onClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The default link style is applied first, so the next two lines override it.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.linkColor = linkColor
    }
}
