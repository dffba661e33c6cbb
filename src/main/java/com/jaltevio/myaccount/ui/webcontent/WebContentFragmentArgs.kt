/*
 * Navigation arguments for the web-content fragment, read from a Bundle. When the key is absent,
 * fromBundle falls back to TERMS_AND_CONDITIONS, but a key that is present with a null value makes
 * it throw.
 */
package com.jaltevio.myaccount.ui.webcontent

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.navigation.model.WebContentType
import java.io.Serializable

data class WebContentFragmentArgs(
    val webContentType: WebContentType = WebContentType.TERMS_AND_CONDITIONS
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebContentFragmentArgs {
            // The class loader is set so that a Parcelable or Serializable value can be read with
            // this module's classes.
            bundle.classLoader = WebContentFragmentArgs::class.java.classLoader
            val __webContentType : WebContentType?
            if (bundle.containsKey("webContentType")) {
                // WebContentType is an enum, and enums are Serializable, so this check passes and
                // the value is cast from the bundle.
                if (Parcelable::class.java.isAssignableFrom(WebContentType::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebContentType::class.java)) {
                    __webContentType = bundle.get("webContentType") as WebContentType?
                } else {
                    throw UnsupportedOperationException(WebContentType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")

                }
                if (__webContentType == null) {
                    throw IllegalArgumentException("Argument \"webContentType\" is marked as non-null but was passed a null value.")
                }
            } else {
                __webContentType = WebContentType.TERMS_AND_CONDITIONS
            }
            return WebContentFragmentArgs(__webContentType)
        }
    }
}
