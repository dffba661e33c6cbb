/*
 * Rebuilds the title, text and button label for the single-button error screen from a navigation
 * Bundle, and fails at once when any of them is absent or null. fromBundle reads the same keys
 * that ActionErrorWithSingleButton in EmailVerificationNavDirections writes, so both sides must
 * keep identical key strings.
 */
package com.jaltevio.auth.ui.emailverification

import android.os.Bundle
import androidx.navigation.NavArgs

public data class EmailVerificationErrorWithSingleButtonFragmentArgs(
  public val title: String,
  public val text: String,
  public val buttonText: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EmailVerificationErrorWithSingleButtonFragmentArgs {
      // Sets the class loader before any read so the Bundle can unparcel its contents with this
      // module's classes.
      bundle.setClassLoader(EmailVerificationErrorWithSingleButtonFragmentArgs::class.java.classLoader)
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __text : String?
      if (bundle.containsKey("text")) {
        __text = bundle.getString("text")
        if (__text == null) {
          throw IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
      }
      val __buttonText : String?
      if (bundle.containsKey("buttonText")) {
        __buttonText = bundle.getString("buttonText")
        if (__buttonText == null) {
          throw IllegalArgumentException("Argument \"buttonText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"buttonText\" is missing and does not have an android:defaultValue")
      }
      // Arguments are positional and all Strings, so their order must follow the constructor:
      // title, text, buttonText.
      return EmailVerificationErrorWithSingleButtonFragmentArgs(__title, __text, __buttonText)
    }
  }
}
