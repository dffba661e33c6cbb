/*
 * Rebuilds the player screen's navigation arguments from a Bundle. fromBundle requires the keys
 * articleUi, topic and content, checks that each type can be stored in a bundle, and casts each
 * value. articleUi and content must be non-null, while topic may be null.
 */
package com.jaltevio.video.jwplayer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import java.io.Serializable

data class JwPlayerFragmentArgs(
    val articleUi: ArticleUi,
    val topic: Topic?,
    val content: Content
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JwPlayerFragmentArgs {
            // Set before any get so the bundle unpacks its stored values with this class's loader.
            bundle.setClassLoader(JwPlayerFragmentArgs::class.java.classLoader)

            // Each key must be present even when its value may be null; a missing key throws
            // IllegalArgumentException.
            if (!bundle.containsKey("articleUi")) {
                throw IllegalArgumentException("Required argument \"articleUi\" is missing and does not have an android:defaultValue")
            }
            // Checked on the class, not the value: it fails with UnsupportedOperationException if
            // ArticleUi is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(ArticleUi::class.java) &&
                !Serializable::class.java.isAssignableFrom(ArticleUi::class.java)
            ) {
                throw UnsupportedOperationException(
                    ArticleUi::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A present key with a null value also throws.
            val articleUi = bundle.get("articleUi") as ArticleUi?
                ?: throw IllegalArgumentException("Argument \"articleUi\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("topic")) {
                throw IllegalArgumentException("Required argument \"topic\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Topic::class.java) &&
                !Serializable::class.java.isAssignableFrom(Topic::class.java)
            ) {
                throw UnsupportedOperationException(
                    Topic::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Unlike the other two, a null topic is accepted as long as the key exists.
            val topic = bundle.get("topic") as Topic?

            if (!bundle.containsKey("content")) {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Content::class.java) &&
                !Serializable::class.java.isAssignableFrom(Content::class.java)
            ) {
                throw UnsupportedOperationException(
                    Content::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            val content = bundle.get("content") as Content?
                ?: throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")

            return JwPlayerFragmentArgs(articleUi, topic, content)
        }
    }
}
