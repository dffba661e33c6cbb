/*
 * Navigation arguments for the validation dialog, holding one required, non-null ssoMessage
 * string. fromBundle reads it from a Bundle and throws IllegalArgumentException when the key is
 * absent or maps to null, so a built instance always carries a message.
 */
package com.jaltevio.auth.ui.registeremail

import android.os.Bundle
import androidx.navigation.NavArgs

data class ValidationDialogFragmentArgs(
    val ssoMessage: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValidationDialogFragmentArgs {
            // Set before any read, so unparcelling the bundle uses this class's loader.
            bundle.classLoader = ValidationDialogFragmentArgs::class.java.classLoader
            val __ssoMessage : String?
            if (bundle.containsKey("ssoMessage")) {
                __ssoMessage = bundle.getString("ssoMessage")
                if (__ssoMessage == null) {
                    throw IllegalArgumentException("Argument \"ssoMessage\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ssoMessage\" is missing and does not have an android:defaultValue")
            }
            return ValidationDialogFragmentArgs(__ssoMessage)
        }
    }
}
