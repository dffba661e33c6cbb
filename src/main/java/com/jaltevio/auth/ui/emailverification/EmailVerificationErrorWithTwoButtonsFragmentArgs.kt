/*
 * Rebuilds the four strings of the two-button error screen from a navigation Bundle: title, text,
 * and the left and right button labels. fromBundle checks each key in turn and throws
 * IllegalArgumentException at the first one that is missing or null, so a Bundle lacking both text
 * and rightButtonText reports only text. The keys match those written by
 * ActionErrorWithTwoButtons.
 */
package com.jaltevio.auth.ui.emailverification

import android.os.Bundle
import androidx.navigation.NavArgs

public data class EmailVerificationErrorWithTwoButtonsFragmentArgs(
  public val title: String,
  public val text: String,
  public val leftButtonText: String,
  public val rightButtonText: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EmailVerificationErrorWithTwoButtonsFragmentArgs {
      // Sets the class loader before any read so unparcelling uses this module's classes.
      bundle.setClassLoader(EmailVerificationErrorWithTwoButtonsFragmentArgs::class.java.classLoader)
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
      // Uses the same presence check and then the same null check as title and text; an empty
      // string passes both.
      val __leftButtonText : String?
      if (bundle.containsKey("leftButtonText")) {
        __leftButtonText = bundle.getString("leftButtonText")
        if (__leftButtonText == null) {
          throw IllegalArgumentException("Argument \"leftButtonText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"leftButtonText\" is missing and does not have an android:defaultValue")
      }
      val __rightButtonText : String?
      if (bundle.containsKey("rightButtonText")) {
        __rightButtonText = bundle.getString("rightButtonText")
        if (__rightButtonText == null) {
          throw IllegalArgumentException("Argument \"rightButtonText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rightButtonText\" is missing and does not have an android:defaultValue")
      }
      // Order matters: swapping the two button arguments would swap the labels without any error,
      // since all four are Strings.
      return EmailVerificationErrorWithTwoButtonsFragmentArgs(__title, __text, __leftButtonText,
          __rightButtonText)
    }
  }
}
