/*
 * Two gallery actions: load images for a content item and topic, or fetch images at a position.
 */
package com.jaltevio.gallery.list

import com.jaltevio.domain.model.Content

sealed class GalleryAction2 {
    data class LoadImages(val content: Content, val topicName: String) : GalleryAction2()
    data class RetrieveContentImages(val position: Int): GalleryAction2()
}
