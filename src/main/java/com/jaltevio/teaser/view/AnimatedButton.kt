/*
 * Keeps a bookmarked flag and mirrors it into the selected state and tint; the colours must be set
 * before a refresh, or both stay 0.
 */
package com.jaltevio.teaser.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Bookmark toggle: tinted with the checked or unchecked colour, with a short pulse when animated.
 */
class AnimatedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var bookmarked = false
    private var colorChecked = 0
    private var colorUnchecked = 0

    fun setColorChecked(color: Int) { colorChecked = color }

    fun setColorUnchecked(color: Int) { colorUnchecked = color }

    fun setBookmarked(shouldBookmark: Boolean, animate: Boolean) = setState(animate, shouldBookmark, !shouldBookmark)

    fun setState(anim: Boolean, bookmarked: Boolean, removeBookmark: Boolean) {
        // The effective state is bookmarked and not removeBookmark, so setState(anim, true, true)
        // ends unbookmarked; changed becomes refresh's force flag.
        val changed = this.bookmarked != (bookmarked && !removeBookmark)
        this.bookmarked = bookmarked && !removeBookmark
        refresh(anim, false, changed)
    }

    fun refresh(withAnimation: Boolean, isFromUserInteraction: Boolean, forceUpdate: Boolean) {
        // Unforced calls that would change nothing return here, with no tint or pulse.
        if (!forceUpdate && isSelected == bookmarked) return
        isSelected = bookmarked
        setColorFilter(if (bookmarked) colorChecked else colorUnchecked)
        if (withAnimation) {
            // Pulse: shrink to 80%, then animate back to full size over the default duration.
            scaleX = 0.8f
            scaleY = 0.8f
            animate().scaleX(1f).scaleY(1f).start()
        }
    }
}
