/*
 * Holds the single required ssoOrigin navigation argument and rebuilds it from a Bundle. A missing
 * key, a null value, or a type that is neither Parcelable nor Serializable each raises an
 * exception, because no default is used.
 */
package com.jaltevio.auth.ui.loginemail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.auth.SsoEventOrigin
import java.io.Serializable

data class LoginEmailFragmentArgs(
    val ssoOrigin: SsoEventOrigin
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginEmailFragmentArgs {
            // The class loader is set so the stored value can be unmarshalled with this class's
            // loader.
            bundle.classLoader = LoginEmailFragmentArgs::class.java.classLoader
            val __ssoOrigin : SsoEventOrigin?
            if (bundle.containsKey("ssoOrigin")) {
                // Checks the declared type at runtime. The untyped bundle.get is reached only for
                // Parcelable or Serializable types.
                if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java) ||
                        Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    // A value of another type under this key would fail at this cast.
                    __ssoOrigin = bundle.get("ssoOrigin") as SsoEventOrigin?
                    if (__ssoOrigin == null) {
                        throw IllegalArgumentException("Argument \"ssoOrigin\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ssoOrigin\" is missing and does not have an android:defaultValue")
            }
            return LoginEmailFragmentArgs(__ssoOrigin)
        }
    }
}
