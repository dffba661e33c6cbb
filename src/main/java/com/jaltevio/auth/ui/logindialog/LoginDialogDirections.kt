/*
 * Builds the navigation directions for the login-register action. The companion factory wraps an
 * SsoEventOrigin and a Google sign-in flag in a private NavDirections. That object rebuilds its
 * arguments bundle on every read, using the keys "ssoOrigin" and "googleSignIn".
 */
package com.jaltevio.auth.ui.logindialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.auth.SsoEventOrigin
import java.io.Serializable
import app.res.Ids

class LoginDialogDirections {

    private class LoginRegisterAction(
        private val ssoOrigin: SsoEventOrigin,
        private val googleSignIn: Boolean
    ) : NavDirections {

        override val actionId: Int = Ids.actionLoginRegister

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The storage call depends on the declared class of SsoEventOrigin, not on the
                // instance. Parcelable is tried before Serializable, and if neither fits, reading
                // the arguments throws rather than leaving the origin out.
                if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    bundle.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                    bundle.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
                } else {
                    throw UnsupportedOperationException("${SsoEventOrigin::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.putBoolean("googleSignIn", this.googleSignIn)
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality compares both fields, the same ones hashCode combines, so equal actions
            // always hash alike.
            if (other == null || other !is LoginRegisterAction) return false
            if (ssoOrigin != other.ssoOrigin) return false
            if (googleSignIn != other.googleSignIn) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ssoOrigin.hashCode()
            // For example, an origin hash of 2 with googleSignIn true gives 31 * 2 + 1 = 63.
            result = 31 * result + (if (googleSignIn) 1 else 0)
            return result
        }

        override fun toString(): String =
            "ActionLoginRegister(ssoOrigin=$ssoOrigin, googleSignIn=$googleSignIn)"
    }

    companion object {

        fun toLoginRegister(
            ssoOrigin: SsoEventOrigin,
            googleSignIn: Boolean
        ): NavDirections = LoginRegisterAction(ssoOrigin, googleSignIn)
    }
}
