/*
 * Callbacks for zoom scale changes and for showing or hiding system bars.
 */
package com.jaltevio.gallery.detail

interface VisibilityListener {
    fun onScaleChanged(scale: Float)

    fun showSystemBars()

    fun hideSystemBars()
}
