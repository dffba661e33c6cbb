/*
 * Gallery screen states: loading, loaded with a list of images, or an error carrying its cause.
 */
package com.jaltevio.gallery.list

import com.jaltevio.domain.model.ImageContentType

sealed class GalleryState {

    object Loading : GalleryState()

    /**
     * The gallery items to be displayed.
     */
    data class Loaded(val images: kotlin.collections.i_2<ImageContentType>) : GalleryState()

    data class Error(val throwable: Throwable) : GalleryState()
}
