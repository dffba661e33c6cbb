/*
 * Holds the comments screen's navigation arguments and rebuilds them from a Bundle, using an empty
 * url and false when a key is absent.
 */
package com.jaltevio.article.ui.comments

import android.os.Bundle
import androidx.navigation.NavArgs

data class VfCommentsFragmentArgs(val url: String = "",
                                   val redirectToComments: Boolean = false) : NavArgs {

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: Bundle): VfCommentsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.setClassLoader(VfCommentsFragmentArgs::class.java.classLoader)
            val __url: String
            if (bundle.containsKey("url")) {
                // A present key holding null is rejected, so only a missing key gives the empty
                // default.
                __url = bundle.getString("url") ?:
                        throw IllegalArgumentException("Argument \"url\" is marked as non-null " +
                                "but was passed a null value.")
            } else {
                __url = ""
            }
            val __redirectToComments : Boolean = if (bundle.containsKey("redirectToComments")) {
                bundle.getBoolean("redirectToComments")
            } else {
                false
            }
            return VfCommentsFragmentArgs(__url, __redirectToComments)
        }
    }
}
