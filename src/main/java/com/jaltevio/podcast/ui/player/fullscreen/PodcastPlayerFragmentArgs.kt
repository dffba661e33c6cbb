/*
 * Holds the three navigation arguments for the full-screen player and rebuilds them from a Bundle.
 * fromBundle reads each key on its own: a missing key takes the same default as the constructor,
 * false or null.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.media.MediaDescriptionCompat
import androidx.navigation.NavArgs
import java.io.Serializable

data class PodcastPlayerFragmentArgs(
    val openedFromCard: Boolean = false, val isMiniPlayerVisible: Boolean = false, val mediaDescription: MediaDescriptionCompat? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PodcastPlayerFragmentArgs {
            // Setting the class loader lets the Bundle unparcel MediaDescriptionCompat.
            bundle.classLoader = PodcastPlayerFragmentArgs::class.java.classLoader
            val __openedFromCard: Boolean
            // A key that is present but holds a non-boolean value reads as false, because
            // getBoolean falls back to its default.
            if (bundle.containsKey("openedFromCard")) {
                __openedFromCard = bundle.getBoolean("openedFromCard")
            } else {
                __openedFromCard = false
            }
            val __isMiniPlayerVisible: Boolean
            if (bundle.containsKey("isMiniPlayerVisible")) {
                __isMiniPlayerVisible = bundle.getBoolean("isMiniPlayerVisible")
            } else {
                __isMiniPlayerVisible = false
            }
            val __mediaDescription : MediaDescriptionCompat?
            if (bundle.containsKey("mediaDescription")) {
                // MediaDescriptionCompat implements Parcelable, so this check passes and the throw
                // branch is not taken.
                if (Parcelable::class.java.isAssignableFrom(MediaDescriptionCompat::class.java) ||
                    Serializable::class.java.isAssignableFrom(MediaDescriptionCompat::class.java)
                ) {
                    // The nullable cast turns a stored null into null. A value of another type
                    // throws ClassCastException.
                    __mediaDescription = bundle.get("mediaDescription") as MediaDescriptionCompat?
                } else {
                    throw UnsupportedOperationException(MediaDescriptionCompat::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __mediaDescription = null
            }
            // Arguments are positional, in the constructor's order.
            return PodcastPlayerFragmentArgs(__openedFromCard, __isMiniPlayerVisible, __mediaDescription)
        }
    }
}
