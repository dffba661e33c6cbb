/*
 * Callback receiving the clicked view and its adapter position.
 */
package com.jaltevio.gallery.list

import android.view.View

interface GalleryClickListener {
    fun onItemClick(view: View?, position: Int)
}
