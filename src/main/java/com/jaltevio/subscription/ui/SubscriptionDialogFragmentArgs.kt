/*
 * Holds the navigation arguments for SubscriptionDialogFragment and rebuilds them from a Bundle,
 * where the single trigger argument is required and must be non-null.
 */
package com.jaltevio.subscription.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.jaltevio.domain.util.SubscriptionTrigger

/**
 * Navigation arguments for the [SubscriptionDialogFragment].
 */
public data class SubscriptionDialogFragmentArgs(
  public val trigger: SubscriptionTrigger,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SubscriptionDialogFragmentArgs {
      // The class loader is set on the bundle first so that a Parcelable or Serializable trigger
      // can be read back.
      bundle.setClassLoader(SubscriptionDialogFragmentArgs::class.java.classLoader)
      val __trigger : SubscriptionTrigger?
      if (bundle.containsKey("trigger")) {
        // The trigger type must be Parcelable or Serializable; otherwise
        // UnsupportedOperationException is thrown.
        if (Parcelable::class.java.isAssignableFrom(SubscriptionTrigger::class.java) ||
            java.io.Serializable::class.java.isAssignableFrom(SubscriptionTrigger::class.java)) {
          __trigger = bundle.get("trigger") as SubscriptionTrigger?
        } else {
          throw UnsupportedOperationException(SubscriptionTrigger::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A stored null and a missing key both throw IllegalArgumentException.
        if (__trigger == null) {
          throw IllegalArgumentException("Argument \"trigger\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"trigger\" is missing and does not have an android:defaultValue")
      }
      return SubscriptionDialogFragmentArgs(__trigger)
    }
  }
}
