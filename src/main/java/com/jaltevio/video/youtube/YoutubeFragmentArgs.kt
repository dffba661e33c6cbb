/*
 * Rebuilds navigation arguments from a Bundle. Each of the three keys must be present or an
 * IllegalArgumentException is thrown, and articleUi and content must also be non-null, while topic
 * may hold null. Each read checks that the declared type is Parcelable or Serializable and then
 * casts the stored value.
 */
package com.jaltevio.video.youtube

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import java.io.Serializable

data class YoutubeFragmentArgs(
    val articleUi: ArticleUi,
    val topic: Topic?,
    val content: Content,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): YoutubeFragmentArgs {
            // Set before any read so the Bundle unparcels app classes with this class loader
            // rather than a default one.
            bundle.classLoader = YoutubeFragmentArgs::class.java.classLoader
            val __articleUi: ArticleUi?
            if (bundle.containsKey("articleUi")) {
                // The check looks at the declared class, not the stored value, so it gives the
                // same answer for every bundle; a stored value of another type fails at the cast
                // with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java) || Serializable::class.java.isAssignableFrom(
                        ArticleUi::class.java
                    )
                ) {
                    __articleUi = bundle.get("articleUi") as ArticleUi?
                } else {
                    throw UnsupportedOperationException(ArticleUi::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected here.
                if (__articleUi == null) {
                    throw IllegalArgumentException("Argument \"articleUi\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"articleUi\" is missing and does not have an android:defaultValue")
            }
            val __topic: Topic?
            if (bundle.containsKey("topic")) {
                if (Parcelable::class.java.isAssignableFrom(Topic::class.java) || Serializable::class.java.isAssignableFrom(
                        Topic::class.java
                    )
                ) {
                    // Unlike the other two arguments, no null check follows, so a topic key mapped
                    // to null yields a null topic.
                    __topic = bundle.get("topic") as Topic?
                } else {
                    throw UnsupportedOperationException(Topic::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"topic\" is missing and does not have an android:defaultValue")
            }
            val __content: Content?
            if (bundle.containsKey("content")) {
                if (Parcelable::class.java.isAssignableFrom(Content::class.java) || Serializable::class.java.isAssignableFrom(
                        Content::class.java
                    )
                ) {
                    __content = bundle.get("content") as Content?
                } else {
                    throw UnsupportedOperationException(Content::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__content == null) {
                    throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            // For example, a bundle with articleUi, content and topic mapped to null gives args
            // with a null topic, but leaving out the topic key throws above.
            return YoutubeFragmentArgs(__articleUi, __topic, __content)
        }
    }
}
