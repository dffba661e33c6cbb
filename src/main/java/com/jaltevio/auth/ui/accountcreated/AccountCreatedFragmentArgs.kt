/*
 * Rebuilds the account-created screen's navigation arguments from a Bundle and requires both
 * ssoOrigin and email. ssoOrigin is checked first, so when both keys are missing the error names
 * ssoOrigin. A key that is absent, or a value that is null, throws IllegalArgumentException.
 */
package com.jaltevio.auth.ui.accountcreated

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.auth.SsoEventOrigin
import java.io.Serializable

data class AccountCreatedFragmentArgs(
    val ssoOrigin: SsoEventOrigin,
    val email: String,
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCreatedFragmentArgs {
            // The class loader is set before reading so that a Parcelable or Serializable
            // SsoEventOrigin can be restored with this class's loader.
            bundle.classLoader = AccountCreatedFragmentArgs::class.java.classLoader
            val __ssoOrigin: com.jaltevio.domain.model.auth.SsoEventOrigin?
            if (bundle.containsKey("ssoOrigin")) {
                // The check is made on the declared class, not on the stored value. If
                // SsoEventOrigin were neither Parcelable nor Serializable, reading would always
                // throw UnsupportedOperationException, even with the key present. Enums pass
                // because they are Serializable.
                if (Parcelable::class.java.isAssignableFrom(com.jaltevio.domain.model.auth.SsoEventOrigin::class.java) ||
                    Serializable::class.java.isAssignableFrom(com.jaltevio.domain.model.auth.SsoEventOrigin::class.java)
                ) {
                    // A stored value of some other type fails the cast with ClassCastException
                    // rather than IllegalArgumentException.
                    __ssoOrigin = bundle.get("ssoOrigin") as com.jaltevio.domain.model.auth.SsoEventOrigin? ?: run {
                        throw IllegalArgumentException("Argument \"ssoOrigin\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        com.jaltevio.domain.model.auth.SsoEventOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"ssoOrigin\" is missing and does not have an android:defaultValue")
            }
            val __email: String?
            if (bundle.containsKey("email")) {
                // getString returns null both for an explicit null and for a value that is not a
                // String, so both cases end in this exception.
                __email = bundle.getString("email") ?: run {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            return AccountCreatedFragmentArgs(
                ssoOrigin = __ssoOrigin,
                email = __email,
            )
        }
    }
}
