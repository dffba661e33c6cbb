/*
 * Builds the NavDirections the email verification screen uses to move on: a plain action to the
 * account-created destination, or one of two error destinations whose texts travel as Bundle
 * strings. The private data classes can only be reached through the companion factories. Their
 * Bundle keys must match what the matching FragmentArgs.fromBundle reads.
 */
package com.jaltevio.auth.ui.emailverification

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.res.Ids

public class EmailVerificationNavDirections private constructor() {
  private data class ActionErrorWithTwoButtons(
    public val title: String,
    public val text: String,
    public val leftButtonText: String,
    public val rightButtonText: String,
  ) : NavDirections {
    public override val actionId: Int = Ids.actionErrorWithTwoButtons

    /**
     * Builds a fresh Bundle on every access, so changes to one returned Bundle do not carry over
     * to later navigations.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("text", this.text)
        result.putString("leftButtonText", this.leftButtonText)
        result.putString("rightButtonText", this.rightButtonText)
        return result
      }
  }

  private data class ActionErrorWithSingleButton(
    public val title: String,
    public val text: String,
    public val buttonText: String,
  ) : NavDirections {
    public override val actionId: Int = Ids.actionErrorWithSingleButton

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("text", this.text)
        result.putString("buttonText", this.buttonText)
        return result
      }
  }

  public companion object {
    /**
     * This route carries no arguments, so ActionOnlyNavDirections with only the action id is
     * enough.
     */
    public fun accountCreated(): NavDirections = ActionOnlyNavDirections(Ids.actionAccountCreated)

    public fun errorWithTwoButtons(
      title: String,
      text: String,
      leftButtonText: String,
      rightButtonText: String,
    ): NavDirections = EmailVerificationNavDirections.ActionErrorWithTwoButtons(title, text,
        leftButtonText, rightButtonText)

    public fun errorWithSingleButton(
      title: String,
      text: String,
      buttonText: String,
    ): NavDirections = EmailVerificationNavDirections.ActionErrorWithSingleButton(title, text,
        buttonText)
  }
}
