/*
 * Rebuilds the login-or-register screen's two navigation arguments from a Bundle, checking each
 * key in turn and throwing IllegalArgumentException as soon as one is missing or ssoOrigin is
 * null.
 */
package com.jaltevio.auth.ui.loginregister

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.model.auth.SsoEventOrigin
import java.io.Serializable

public data class LoginOrRegisterFragmentArgs(
  val ssoOrigin: SsoEventOrigin,
  val googleSignIn: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LoginOrRegisterFragmentArgs {
      // The class loader is set before any read so that a Parcelable or Serializable ssoOrigin can
      // be resolved with this class's loader when the bundle is unparceled.
      bundle.setClassLoader(LoginOrRegisterFragmentArgs::class.java.classLoader)
      val __ssoOrigin : SsoEventOrigin?
      if (bundle.containsKey("ssoOrigin")) {
        // This check only decides whether a read is allowed; the value still comes from the
        // untyped get plus a cast, so a stored value of another type fails with
        // ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
          __ssoOrigin = bundle.get("ssoOrigin") as SsoEventOrigin?
        } else {
          throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so the
        // returned object never holds a null ssoOrigin.
        if (__ssoOrigin == null) {
          throw IllegalArgumentException("Argument \"ssoOrigin\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ssoOrigin\" is missing and does not have an android:defaultValue")
      }
      val __googleSignIn : Boolean
      if (bundle.containsKey("googleSignIn")) {
        // getBoolean is only reached once the key is known to exist, so its false default never
        // stands in for a missing argument.
        __googleSignIn = bundle.getBoolean("googleSignIn")
      } else {
        throw IllegalArgumentException("Required argument \"googleSignIn\" is missing and does not have an android:defaultValue")
      }
      return LoginOrRegisterFragmentArgs(__ssoOrigin, __googleSignIn)
    }
  }
}
