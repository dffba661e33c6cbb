/*
 * Builds the screen's two navigation arguments from a Bundle and throws IllegalArgumentException
 * instead of returning partial data.
 */
package com.jaltevio.topic.ui.single

import android.os.Bundle
import androidx.navigation.NavArgs

data class SingleTopicFragmentArgs(
  val topicKey: String,
  val activityTitle: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SingleTopicFragmentArgs {
      // Sets the class loader before any read, so values are unparcelled with this class's loader.
      bundle.classLoader = SingleTopicFragmentArgs::class.java.classLoader
      val __topicKey : String?
      if (bundle.containsKey("topicKey")) {
        __topicKey = bundle.getString("topicKey")
        // A key that is present but holds null is rejected the same as a missing key, so both
        // fields are always non-null.
        if (__topicKey == null) {
          throw IllegalArgumentException("Argument \"topicKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"topicKey\" is missing and does not have an android:defaultValue")
      }
      val __activityTitle : String?
      if (bundle.containsKey("activityTitle")) {
        __activityTitle = bundle.getString("activityTitle")
        if (__activityTitle == null) {
          throw IllegalArgumentException("Argument \"activityTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"activityTitle\" is missing and does not have an android:defaultValue")
      }
      // Reached only when both checks passed; the order matches the constructor, topicKey first.
      return SingleTopicFragmentArgs(__topicKey, __activityTitle)
    }
  }
}
