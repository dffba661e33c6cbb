/*
 * Builds NavDirections for moves away from the account screen. The companion's factories return
 * either an ActionOnlyNavDirections holding only an action id from IdResources, or a private data
 * class that also packs arguments. Those classes build a fresh Bundle each time arguments is read.
 * They pick putParcelable or putSerializable by checking at runtime which interface the argument's
 * declared class implements. Callers see only the NavDirections interface, so the private classes
 * stay hidden behind the factory functions.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.factory.IdResources
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.navigation.model.WebContentType
import java.io.Serializable

class MyAccountDirections {

    /**
     * Profile, feedback and dev-options directions need no arguments, so they use
     * ActionOnlyNavDirections with just an id.
     */
    companion object {
        fun actionToDevOptions(): NavDirections {
            return ActionOnlyNavDirections(IdResources.actionToDevOptions)
        }

        fun actionToWebContent(webContentType: WebContentType): NavDirections =
            ActionToWebContent(webContentType)

        fun actionToLoginEmail(ssoOrigin: SsoEventOrigin): NavDirections =
            ActionToLoginEmail(ssoOrigin)
        fun actionToAccountCreated(email: String, ssoOrigin: SsoEventOrigin): NavDirections =
            ActionToAccountCreated(email, ssoOrigin)
        fun actionToProfile(): NavDirections {
            return ActionOnlyNavDirections(IdResources.actionToProfile)
        }
        fun actionToFeedback(): NavDirections {
            return ActionOnlyNavDirections(IdResources.actionToFeedback)
        }

    }

    private data class ActionToLoginEmail(
        val ssoOrigin: SsoEventOrigin
    ) : NavDirections {
        override val actionId: Int get() = IdResources.actionToLoginEmail
        /**
         * The getter runs on every read and returns a new Bundle each time.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The check is on the declared class, not the instance, so every call takes the same
            // branch. A plain enum implements Serializable but not Parcelable, so it lands in
            // putSerializable.
            if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                result.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                result.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
            } else {
                // The exception is raised only when arguments is read, not when the direction is
                // built.
                throw UnsupportedOperationException(SsoEventOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
    private data class ActionToAccountCreated(
        val email: String,
        val ssoOrigin: SsoEventOrigin
    ) : NavDirections {
        override val actionId: Int get() = IdResources.actionToAccountCreated
        override val arguments: Bundle get() {
            val result = Bundle()
            // The keys are fixed strings, so any code reading this Bundle must use "email" and
            // "ssoOrigin" exactly.
            result.putString("email", this.email)
            if (Parcelable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                result.putParcelable("ssoOrigin", this.ssoOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SsoEventOrigin::class.java)) {
                result.putSerializable("ssoOrigin", this.ssoOrigin as Serializable)
            } else {
                throw UnsupportedOperationException(SsoEventOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    }

    /**
     * The factory always passes a value, so the TERMS_AND_CONDITIONS default applies only when
     * this class is built without an argument.
     */
    private data class ActionToWebContent(
        val webContentType: WebContentType = WebContentType
            .TERMS_AND_CONDITIONS
    ) : NavDirections {

        override val actionId: Int get() = IdResources.actionToWebContent

        override val arguments: Bundle get() {
            val result = Bundle()
            // This getter has no else branch. If WebContentType were neither Parcelable nor
            // Serializable, it would return an empty Bundle rather than throw as the other two
            // classes do.
            if (Parcelable::class.java.isAssignableFrom(WebContentType::class.java)) {
                result.putParcelable("webContentType", this.webContentType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WebContentType::class.java)) {
                result.putSerializable("webContentType", this.webContentType as Serializable)
            }
            return result
        }
    }
}
