/*
 * Holds the navigation arguments for the article wrapper fragment and rebuilds them from a Bundle.
 * fromBundle reads each key only when it is present and otherwise uses the same default that the
 * constructor declares. As a result, a missing key and an omitted argument produce identical
 * objects.
 */
package com.jaltevio.article.ui.wrapper

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.ArticleUi
import java.io.Serializable

data class ArticleWrapperFragmentArgs(
    val articleUi: ArticleUi? = null,
    val topicKey: String? = null,
    val topicName: String? = null,
    val articleId: String? = null,
    val redirectToComments: Boolean = false,
    val teaserPosition: Int = 0,
    val welveRixIndex: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArticleWrapperFragmentArgs {
            // Sets the class loader before any read so that a Parcelable or Serializable ArticleUi
            // can be unmarshalled with this module's classes.
            bundle.classLoader = ArticleWrapperFragmentArgs::class.java.classLoader
            val __articleUi : ArticleUi?
            if (bundle.containsKey("articleUi")) {
                // Checks at runtime that ArticleUi implements Parcelable or Serializable; if it
                // implements neither, reading fails with UnsupportedOperationException instead of
                // returning null.
                if (Parcelable::class.java.isAssignableFrom(ArticleUi::class.java) || Serializable::class.java.isAssignableFrom(ArticleUi::class.java)) {
                    // This is an unchecked cast: a value of another type under this key throws
                    // ClassCastException, while a stored null yields null.
                    __articleUi = bundle.get("articleUi") as ArticleUi?
                } else {
                    throw UnsupportedOperationException(ArticleUi::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __articleUi = null
            }
            val __topicKey : String?
            if (bundle.containsKey("topicKey")) {
                __topicKey = bundle.getString("topicKey")
            } else {
                __topicKey = null
            }
            val __topicName : String?
            if (bundle.containsKey("topicName")) {
                __topicName = bundle.getString("topicName")
            } else {
                __topicName = null
            }
            val __articleId : String?
            if (bundle.containsKey("articleId")) {
                __articleId = bundle.getString("articleId")
            } else {
                __articleId = null
            }
            val __redirectToComments : Boolean
            if (bundle.containsKey("redirectToComments")) {
                __redirectToComments = bundle.getBoolean("redirectToComments")
            } else {
                __redirectToComments = false
            }
            val __teaserPosition : Int
            // For example, a bundle with teaserPosition 3 and no welveRixIndex yields
            // teaserPosition 3 and welveRixIndex 0.
            if (bundle.containsKey("teaserPosition")) {
                __teaserPosition = bundle.getInt("teaserPosition")
            } else {
                __teaserPosition = 0
            }
            val __welveRixIndex : Int
            if (bundle.containsKey("welveRixIndex")) {
                __welveRixIndex = bundle.getInt("welveRixIndex")
            } else {
                __welveRixIndex = 0
            }
            // Arguments are passed by position, so this order must follow the constructor's
            // parameter order whenever fields are added or moved.
            return ArticleWrapperFragmentArgs(__articleUi, __topicKey, __topicName, __articleId, __redirectToComments, __teaserPosition, __welveRixIndex)
        }
    }
}
