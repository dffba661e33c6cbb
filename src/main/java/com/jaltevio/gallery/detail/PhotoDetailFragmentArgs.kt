/*
 * Holds the photo detail screen's arguments, a start position and an image array, read from a
 * Bundle. fromBundle requires both keys and throws IllegalArgumentException if either is missing
 * or if photos is null.
 */
package com.jaltevio.gallery.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.ImageContentType

class PhotoDetailFragmentArgs(
    val position: Int,
    val photos: Array<ImageContentType>,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoDetailFragmentArgs {
            // Sets the class loader so the parcelable images can be unmarshalled from the bundle.
            bundle.setClassLoader(PhotoDetailFragmentArgs::class.java.classLoader)

            return PhotoDetailFragmentArgs(
                position = if (bundle.containsKey("position")) {
                    bundle.getInt("position")
                } else {
                    throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
                },
                photos = if (bundle.containsKey("photos")) {
                    // Each element is cast to ImageContentType, so an element of any other type
                    // makes the cast throw ClassCastException.
                    bundle.getParcelableArray("photos")
                        ?.map { it as ImageContentType }
                        ?.toTypedArray()
                        ?: throw IllegalArgumentException("Argument \"photos\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"photos\" is missing and does not have an android:defaultValue")
                },
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoDetailFragmentArgs) return false
        if (position != other.position) return false
        if (photos != other.photos) return false
        return true
    }

    /**
     * Mixes the position with the array's content hash; for example, position 2 contributes 62
     * before the content hash is added.
     */
    override fun hashCode(): Int = position * 31 + photos.contentHashCode()

    /**
     * contentToString lists the elements instead of printing the array's identity.
     */
    override fun toString(): String =
        "PhotoDetailFragmentArgs(position=$position, photos=${photos.contentToString()})"
}
