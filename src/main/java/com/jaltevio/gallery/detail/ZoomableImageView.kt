package com.jaltevio.gallery.detail

import android.content.Context
import android.util.AttributeSet
import it.sephiroth.android.library.imagezoom.ImageViewTouch

class ZoomableImageView(context: Context, attrs: AttributeSet?): ImageViewTouch(context, attrs) {
    var onZoomChangedListener: ZoomChangeListener? = null
    /**
     * Reports the current scale to the listener each time onImageMatrixChanged runs in the base view.
     */
    override fun onImageMatrixChanged() {
        super.onImageMatrixChanged()
        onZoomChangedListener?.onZoomChanged(scale)
    }
}
