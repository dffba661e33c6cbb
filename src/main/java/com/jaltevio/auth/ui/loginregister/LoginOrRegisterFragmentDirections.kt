/*
 * Builds the navigation actions that leave the login-or-register screen, each pairing an action id
 * with a Bundle of its arguments. The data classes hold only the raw values, and the Bundle is
 * rebuilt from them on every read of arguments.
 */
package com.jaltevio.auth.ui.loginregister

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaltevio.domain.model.auth.SsoEventOrigin
import java.io.Serializable

/**
 * With a private constructor and private nested classes, the companion functions are the only way
 * to obtain these directions.
 */
public class LoginOrRegisterFragmentDirections private constructor() {
  private data class ActionLoginEmail(
    private val ssoOrigin: SsoEventOrigin
  ) : NavDirections {
    public override val actionId: Int = app.res.Ids.actionLoginEmail

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type that implements both is stored with
        // putParcelable. A type that implements neither throws on each read of arguments, not when
        // the direction is created.
        if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
          result.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
          result.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
        } else {
          throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionAccountCreated(
    private val email: String,
    private val ssoOrigin: SsoEventOrigin
  ) : NavDirections {
    public override val actionId: Int = app.res.Ids.actionAccountCreated

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // email is stored as a plain String under the key "email", followed by the same ssoOrigin
        // branch that ActionLoginEmail uses.
        result.putString("email", this.email)
        if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
          result.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
          result.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
        } else {
          throw UnsupportedOperationException(SsoEventOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Registration takes no arguments, so ActionOnlyNavDirections carries just the action id
     * together with an empty Bundle.
     */
    public fun actionRegisterEmail(): NavDirections =
        ActionOnlyNavDirections(app.res.Ids.actionRegisterEmail)

    public fun actionLoginEmail(ssoOrigin: SsoEventOrigin): NavDirections =
        ActionLoginEmail(ssoOrigin)

    public fun actionAccountCreated(email: String, ssoOrigin: SsoEventOrigin): NavDirections =
        ActionAccountCreated(email, ssoOrigin)
  }
}
