package com.jaltevio.gallery.detail

import android.content.Context
import android.util.AttributeSet
import it.sephiroth.android.library.imagezoom.a_2

class ZoomableImageView(context: Context, attrs: AttributeSet?): a_2(context, attrs) {
    var onZoomChangedListener: ZoomChangeListener? = null
    /**
     * Reports the current scale to the listener each time q runs in the base view.
     */
    override fun q() {
        super.q()
        onZoomChangedListener?.onZoomChanged(scale)
    }
}
