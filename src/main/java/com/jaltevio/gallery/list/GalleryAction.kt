/*
 * Sealed action hierarchy whose one shown case, Idle, carries no data.
 */
package com.jaltevio.gallery.list

sealed class GalleryAction {
    object Idle : GalleryAction()
}
