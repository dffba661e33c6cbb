/*
 * Rebuilds the gallery screen's navigation arguments from a Bundle. It requires a Content under
 * "content" and a String under "topicName", and throws on any missing or null value rather than
 * falling back to a default.
 */
package com.jaltevio.gallery.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.Content
import java.io.Serializable

data class PhotoGalleryFragmentArgs(
    val content: Content,
    val topicName: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoGalleryFragmentArgs {
            // This is set before reading so the bundle can resolve the Content class when
            // unparcelling it.
            bundle.classLoader = PhotoGalleryFragmentArgs::class.java.classLoader
            val content: Content
            if (bundle.containsKey("content")) {
                // Checks at runtime that Content can be stored in a Bundle; if not, reading is
                // refused with UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Content::class.java) || Serializable::class.java.isAssignableFrom(Content::class.java)) {
                    // A key that is present but holds null is rejected just like a missing key,
                    // and both throw IllegalArgumentException.
                    val contentArg = bundle["content"] as Content?
                    if (contentArg == null) {
                        throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
                    }

                    content = contentArg
                } else {
                    throw UnsupportedOperationException("${Content::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }

            val topicName: String
            if (bundle.containsKey("topicName")) {
                // Same rule as for content: an absent key and a null string both throw.
                val topicNameArg = bundle.getString("topicName")
                if (topicNameArg == null) {
                    throw IllegalArgumentException("Argument \"topicName\" is marked as non-null but was passed a null value.")
                }

                topicName = topicNameArg
            } else {
                throw IllegalArgumentException("Required argument \"topicName\" is missing and does not have an android:defaultValue")
            }

            return PhotoGalleryFragmentArgs(content, topicName)
        }
    }
}
