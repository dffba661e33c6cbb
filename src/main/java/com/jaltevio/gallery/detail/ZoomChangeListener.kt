/*
 * Callback that receives the new zoom value whenever the zoom changes.
 */
package com.jaltevio.gallery.detail

interface ZoomChangeListener {
    fun onZoomChanged(zoom: Float)
}
