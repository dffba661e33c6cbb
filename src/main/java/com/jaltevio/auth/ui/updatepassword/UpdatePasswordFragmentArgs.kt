/*
 * Reads the required token for UpdatePasswordFragment from a navigation bundle. fromBundle throws
 * IllegalArgumentException when the key is absent.
 */
package com.jaltevio.auth.ui.updatepassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class UpdatePasswordFragmentArgs(
    val token: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdatePasswordFragmentArgs {
            bundle.classLoader = UpdatePasswordFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("token")) {
                throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null fails here with its own message, separate from
            // a missing key.
            val __token = bundle.getString("token")
                ?: throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.")
            return UpdatePasswordFragmentArgs(__token)
        }
    }
}
