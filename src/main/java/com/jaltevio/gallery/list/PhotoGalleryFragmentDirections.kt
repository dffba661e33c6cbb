/*
 * Builds the navigation action from the gallery list to photo details. It packs the chosen
 * position and the photo array into a Bundle under "position" and "photos".
 */
package com.jaltevio.gallery.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.ImageContentType
import gallery.R

/**
 * The private constructor means callers go through the companion factory.
 */
class PhotoGalleryFragmentDirections private constructor() {
    private data class ActionToPhotoDetail(val position: Int, val photos: Array<ImageContentType>) : NavDirections {
        override val actionId: Int = R.id.actionToPhotoDetail

        override val arguments: Bundle
            get() {
                // A new Bundle is built each time arguments is read.
                val result = Bundle()
                result.putInt("position", this.position)
                result.putParcelableArray("photos", this.photos)
                return result
            }
    }

    companion object {
        fun actionToPhotoDetail(position: Int, photos: Array<ImageContentType>): NavDirections = ActionToPhotoDetail(position, photos)
    }
}
